package solutions.bitbadger.documents.query

import solutions.bitbadger.documents.{ Field, FieldMatch }

/**
 * Queries that retrieve documents
 */
object FindQuery:

  /**
   * Query to retrieve all documents from a table
   *
   * @param tableName The table from which documents should be retrieved
   * @return A query selecting every document's `data`
   */
  def all(tableName: String): String = s"SELECT data FROM $tableName"

  /**
   * Query to retrieve a document by its ID (parameter `:id`)
   *
   * @param tableName The table from which the document should be retrieved
   * @param docId The ID of the document (used to choose a numeric or text comparison)
   * @tparam Key The type of the document's key
   * @return A query selecting the document with the ID
   */
  def byId[Key](tableName: String, docId: Key): String = s"${all(tableName)} WHERE ${QueryUtils.whereById(docId)}"

  /**
   * Query to retrieve documents by matching fields (parameters are the fields' own names)
   *
   * @param tableName The table from which documents should be retrieved
   * @param fields The fields to be matched
   * @param howMatched How the fields should be matched (`null` means `ALL`)
   * @return A query selecting the matching documents
   */
  def byFields(tableName: String, fields: java.util.List[Field[?]], howMatched: FieldMatch): String =
    s"${all(tableName)} WHERE ${QueryUtils.whereByFields(fields, howMatched)}"

  /**
   * Query to retrieve documents by JSON containment (parameter `:criteria`)
   *
   * @param tableName The table from which documents should be retrieved
   * @return A query selecting the documents that contain the criteria
   */
  def byContains(tableName: String): String = s"${all(tableName)} WHERE ${QueryUtils.whereJsonContains}"

  /**
   * Query to retrieve documents by JSON Path match (parameter `:path`)
   *
   * @param tableName The table from which documents should be retrieved
   * @return A query selecting the documents that match the path
   */
  def byJsonPath(tableName: String): String = s"${all(tableName)} WHERE ${QueryUtils.whereJsonPathMatches}"
