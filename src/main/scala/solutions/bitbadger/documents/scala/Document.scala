package solutions.bitbadger.documents.scala

import java.sql.Connection

/**
 * Scala implementation for whole-document manipulation queries
 */
object Document:
  
  /**
   * Insert a new document
   * 
   * @param tableName The table into which the document should be inserted
   * @param document The document to be inserted
   * @param conn The connection over which the document should be inserted
   */
  def insert[Doc](tableName: String, document: Doc, conn: Connection): Unit =
    // The Java object is named in full because a bare `Document` here would resolve to this Scala
    // object. `Doc` has no bound, so any value compiles as a document.
    solutions.bitbadger.documents.java.Document.insert(tableName, document, conn)
  
  /**
   * Insert a new document
   * 
   * @param tableName The table into which the document should be inserted
   * @param document The document to be inserted
   */
  def insert[Doc](tableName: String, document: Doc): Unit =
    // This overload takes no connection, so obtaining one is left to the Java overload.
    solutions.bitbadger.documents.java.Document.insert(tableName, document)
  
  /**
   * Save a document (insert or update)
   * 
   * @param tableName The table into which the document should be saved
   * @param document The document to be saved
   * @param conn The connection over which the document should be saved
   */
  def save[Doc](tableName: String, document: Doc, conn: Connection): Unit =
    // Save takes the same arguments as insert; the two differ only in which Java method receives
    // them.
    solutions.bitbadger.documents.java.Document.save(tableName, document, conn)
  
  /**
   * Save a document (insert or update)
   * 
   * @param tableName The table into which the document should be saved
   * @param document The document to be saved
   */
  def save[Doc](tableName: String, document: Doc): Unit =
    solutions.bitbadger.documents.java.Document.save(tableName, document)
  
  /**
   * Update (replace) a document by its ID
   * 
   * @param tableName The table in which the document should be replaced
   * @param docId The ID of the document to be replaced
   * @param document The document to be replaced
   * @param conn The connection over which the document should be replaced
   */
  def update[Key, Doc](tableName: String, docId: Key, document: Doc, conn: Connection): Unit =
    // `docId` is passed separately from `document`, and this wrapper never compares it with any ID
    // held inside the document.
    solutions.bitbadger.documents.java.Document.update(tableName, docId, document, conn)
  
  /**
   * Update (replace) a document by its ID
   * 
   * @param tableName The table in which the document should be replaced
   * @param docId The ID of the document to be replaced
   * @param document The document to be replaced
   */
  def update[Key, Doc](tableName: String, docId: Key, document: Doc): Unit =
    solutions.bitbadger.documents.java.Document.update(tableName, docId, document)
