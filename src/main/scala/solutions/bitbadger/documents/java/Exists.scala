package solutions.bitbadger.documents.java

import java.sql.Connection

import scala.util.Using

import solutions.bitbadger.documents.{ Configuration, Field, FieldMatch, Parameter }
import solutions.bitbadger.documents.scala.Custom

/**
 * Document existence check queries
 */
object Exists:

  /**
   * Does any document match a where clause?
   *
   * @param tableName The table to be queried
   * @param where The where clause matching the documents, and its parameters
   * @param conn The connection on which the query should be executed
   * @return True if any document matches, false if not
   */
  private def exists(tableName: String, where: (String, Seq[Parameter[?]]), conn: Connection): Boolean =
    Custom.single(s"SELECT EXISTS (SELECT 1 FROM $tableName WHERE ${where._1}) AS it", where._2, conn,
      _.getBoolean("it")).contains(true)

  /**
   * Does a document exist with the given ID?
   *
   * @param tableName The table to be queried
   * @param docId The ID to be checked
   * @param conn The connection on which the query should be executed
   * @tparam Key The type of the document's key
   * @return True if any matching document exists, false if not
   * @throws DocumentException If the query fails
   */
  def byId[Key](tableName: String, docId: Key, conn: Connection): Boolean =
    exists(tableName, Where.byId(docId), conn)

  /**
   * Does a document exist with the given ID? (creates connection)
   *
   * @param tableName The table to be queried
   * @param docId The ID to be checked
   * @tparam Key The type of the document's key
   * @return True if any matching document exists, false if not
   * @throws DocumentException If the query fails
   */
  def byId[Key](tableName: String, docId: Key): Boolean =
    Using(Configuration.dbConn()) { conn => byId(tableName, docId, conn) }.get

  /**
   * Does a document exist using the given fields?
   *
   * @param tableName The table to be queried
   * @param fields One or more fields to be matched
   * @param howMatched How the fields should be matched (`null` means `ALL`)
   * @param conn The connection on which the query should be executed
   * @return True if any matching document exists, false if not
   * @throws DocumentException If the query fails
   */
  def byFields(tableName: String, fields: java.util.List[Field[?]], howMatched: FieldMatch, conn: Connection): Boolean =
    exists(tableName, Where.byFields(fields, howMatched), conn)

  /**
   * Does a document exist using the given fields? (creates connection)
   *
   * @param tableName The table to be queried
   * @param fields One or more fields to be matched
   * @param howMatched How the fields should be matched (`null` means `ALL`)
   * @return True if any matching document exists, false if not
   * @throws DocumentException If the query fails
   */
  def byFields(tableName: String, fields: java.util.List[Field[?]], howMatched: FieldMatch): Boolean =
    Using(Configuration.dbConn()) { conn => byFields(tableName, fields, howMatched, conn) }.get

  /**
   * Does a document exist with the given criteria (JSON `@>`)?
   *
   * @param tableName The table to be queried
   * @param criteria The object for which JSON `@>` would test
   * @param conn The connection on which the query should be executed
   * @tparam A The type of the criteria object
   * @return True if any matching document exists, false if not
   * @throws DocumentException If the criteria cannot be serialized, or the query fails
   */
  def byContains[A](tableName: String, criteria: A, conn: Connection): Boolean =
    exists(tableName, Where.byContains(criteria), conn)

  /**
   * Does a document exist with the given criteria (JSON `@>`)? (creates connection)
   *
   * @param tableName The table to be queried
   * @param criteria The object for which JSON `@>` would test
   * @tparam A The type of the criteria object
   * @return True if any matching document exists, false if not
   * @throws DocumentException If the criteria cannot be serialized, or the query fails
   */
  def byContains[A](tableName: String, criteria: A): Boolean =
    Using(Configuration.dbConn()) { conn => byContains(tableName, criteria, conn) }.get

  /**
   * Does a document exist using the given JSON Path match query?
   *
   * @param tableName The table to be queried
   * @param path The JSON Path string that should be matched
   * @param conn The connection on which the query should be executed
   * @return True if any matching document exists, false if not
   * @throws DocumentException If the query fails
   */
  def byJsonPath(tableName: String, path: String, conn: Connection): Boolean =
    exists(tableName, Where.byJsonPath(path), conn)

  /**
   * Does a document exist using the given JSON Path match query? (creates connection)
   *
   * @param tableName The table to be queried
   * @param path The JSON Path string that should be matched
   * @return True if any matching document exists, false if not
   * @throws DocumentException If the query fails
   */
  def byJsonPath(tableName: String, path: String): Boolean =
    Using(Configuration.dbConn()) { conn => byJsonPath(tableName, path, conn) }.get
