package solutions.bitbadger.documents

/**
 * An exception thrown when the database or (de)serialization of a document fails
 *
 * @param message The description of the failure
 * @param cause The exception that caused this one (optional)
 */
class DocumentException(message: String, cause: Throwable = null) extends Exception(message, cause)
