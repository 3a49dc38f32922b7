package solutions.bitbadger.documents.java

import java.sql.Connection

import scala.util.Using

import solutions.bitbadger.documents.{ Configuration, Field, FieldMatch, Parameter }
import solutions.bitbadger.documents.scala.Custom

/**
 * Document deletion queries
 */
object Delete:

  /**
   * Delete the documents that match a where clause
   *
   * @param tableName The table from which documents should be deleted
   * @param where The where clause matching the documents to be deleted, and its parameters
   * @param conn The connection over which documents should be deleted
   */
  private def delete(tableName: String, where: (String, Seq[Parameter[?]]), conn: Connection): Unit =
    Custom.nonQuery(s"DELETE FROM $tableName WHERE ${where._1}", where._2, conn)

  /**
   * Delete a document by its ID
   *
   * @param tableName The table from which documents should be deleted
   * @param docId The ID of the document to be deleted
   * @param conn The connection over which documents should be deleted
   * @tparam Key The type of the document's key
   * @throws DocumentException If the query fails
   */
  def byId[Key](tableName: String, docId: Key, conn: Connection): Unit =
    delete(tableName, Where.byId(docId), conn)

  /**
   * Delete a document by its ID (creates connection)
   *
   * @param tableName The table from which documents should be deleted
   * @param docId The ID of the document to be deleted
   * @tparam Key The type of the document's key
   * @throws DocumentException If the query fails
   */
  def byId[Key](tableName: String, docId: Key): Unit =
    Using(Configuration.dbConn()) { conn => byId(tableName, docId, conn) }.get

  /**
   * Delete documents by matching on the given fields
   *
   * @param tableName The table from which documents should be deleted
   * @param fields One or more fields to be matched
   * @param howMatched How the fields should be matched (`null` means `ALL`)
   * @param conn The connection over which documents should be deleted
   * @throws DocumentException If the query fails
   */
  def byFields(tableName: String, fields: java.util.List[Field[?]], howMatched: FieldMatch, conn: Connection): Unit =
    delete(tableName, Where.byFields(fields, howMatched), conn)

  /**
   * Delete documents by matching on the given fields (creates connection)
   *
   * @param tableName The table from which documents should be deleted
   * @param fields One or more fields to be matched
   * @param howMatched How the fields should be matched (`null` means `ALL`)
   * @throws DocumentException If the query fails
   */
  def byFields(tableName: String, fields: java.util.List[Field[?]], howMatched: FieldMatch): Unit =
    Using(Configuration.dbConn()) { conn => byFields(tableName, fields, howMatched, conn) }.get

  /**
   * Delete documents matching a JSON `@>` query
   *
   * @param tableName The table from which documents should be deleted
   * @param criteria The object for which JSON `@>` would test
   * @param conn The connection over which documents should be deleted
   * @tparam A The type of the criteria object
   * @throws DocumentException If the criteria cannot be serialized, or the query fails
   */
  def byContains[A](tableName: String, criteria: A, conn: Connection): Unit =
    delete(tableName, Where.byContains(criteria), conn)

  /**
   * Delete documents matching a JSON `@>` query (creates connection)
   *
   * @param tableName The table from which documents should be deleted
   * @param criteria The object for which JSON `@>` would test
   * @tparam A The type of the criteria object
   * @throws DocumentException If the criteria cannot be serialized, or the query fails
   */
  def byContains[A](tableName: String, criteria: A): Unit =
    Using(Configuration.dbConn()) { conn => byContains(tableName, criteria, conn) }.get

  /**
   * Delete documents matching a JSON Path match query
   *
   * @param tableName The table from which documents should be deleted
   * @param path The JSON Path string that should be matched
   * @param conn The connection over which documents should be deleted
   * @throws DocumentException If the query fails
   */
  def byJsonPath(tableName: String, path: String, conn: Connection): Unit =
    delete(tableName, Where.byJsonPath(path), conn)

  /**
   * Delete documents matching a JSON Path match query (creates connection)
   *
   * @param tableName The table from which documents should be deleted
   * @param path The JSON Path string that should be matched
   * @throws DocumentException If the query fails
   */
  def byJsonPath(tableName: String, path: String): Unit =
    Using(Configuration.dbConn()) { conn => byJsonPath(tableName, path, conn) }.get
