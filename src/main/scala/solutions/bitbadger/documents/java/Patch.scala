package solutions.bitbadger.documents.java

import java.sql.Connection

import scala.util.Using

import solutions.bitbadger.documents.{ Configuration, Field, FieldMatch, Parameter }
import solutions.bitbadger.documents.scala.Custom

/**
 * Partial document update queries
 */
object Patch:

  /**
   * Merge a patch into the documents that match a where clause (its top-level keys replace or add to theirs)
   *
   * @param tableName The table in which documents should be patched
   * @param where The where clause matching the documents to be patched, and its parameters
   * @param patch The partial document that should be merged into the documents
   * @param conn The connection over which documents should be patched
   * @tparam Patch The type of the patch
   */
  private def merge[Patch](tableName: String, where: (String, Seq[Parameter[?]]), patch: Patch, conn: Connection)
      : Unit =
    Custom.nonQuery(s"UPDATE $tableName SET data = data || :data WHERE ${where._1}",
      Parameters.json(":data", patch) +: where._2, conn)

  /**
   * Patch a document by its ID
   *
   * @param tableName The table in which the document should be patched
   * @param docId The ID of the document to be patched
   * @param patch The partial document that should be used to patch the document
   * @param conn The connection over which the document should be patched
   * @tparam Key The type of the key of the document
   * @tparam Patch The type of the patch to apply
   * @throws DocumentException If the patch cannot be serialized, or the query fails
   */
  def byId[Key, Patch](tableName: String, docId: Key, patch: Patch, conn: Connection): Unit =
    merge(tableName, Where.byId(docId), patch, conn)

  /**
   * Patch a document by its ID (creates connection)
   *
   * @param tableName The table in which the document should be patched
   * @param docId The ID of the document to be patched
   * @param patch The partial document that should be used to patch the document
   * @tparam Key The type of the key of the document
   * @tparam Patch The type of the patch to apply
   * @throws DocumentException If the patch cannot be serialized, or the query fails
   */
  def byId[Key, Patch](tableName: String, docId: Key, patch: Patch): Unit =
    Using(Configuration.dbConn()) { conn => byId(tableName, docId, patch, conn) }.get

  /**
   * Patch documents using a field comparison to match the criteria
   *
   * @param tableName The table in which the documents should be patched
   * @param fields One or more fields to be matched
   * @param patch The partial document that should be used to patch the documents
   * @param howMatched How the fields should be matched (`null` means `ALL`)
   * @param conn The connection over which the documents should be patched
   * @tparam Patch The type of the patch to apply
   * @throws DocumentException If the patch cannot be serialized, or the query fails
   */
  def byFields[Patch](tableName: String, fields: java.util.List[Field[?]], patch: Patch, howMatched: FieldMatch,
                      conn: Connection): Unit =
    merge(tableName, Where.byFields(fields, howMatched), patch, conn)

  /**
   * Patch documents using a field comparison to match the criteria (creates connection)
   *
   * @param tableName The table in which the documents should be patched
   * @param fields One or more fields to be matched
   * @param patch The partial document that should be used to patch the documents
   * @param howMatched How the fields should be matched (`null` means `ALL`)
   * @tparam Patch The type of the patch to apply
   * @throws DocumentException If the patch cannot be serialized, or the query fails
   */
  def byFields[Patch](tableName: String, fields: java.util.List[Field[?]], patch: Patch, howMatched: FieldMatch): Unit =
    Using(Configuration.dbConn()) { conn => byFields(tableName, fields, patch, howMatched, conn) }.get

  /**
   * Patch documents using a JSON containment query (`@>`)
   *
   * @param tableName The table in which the documents should be patched
   * @param criteria An object containing the fields and values for which to search
   * @param patch The partial document that should be used to patch the documents
   * @param conn The connection over which the documents should be patched
   * @tparam A The type of the object containing the JSON to match
   * @tparam Patch The type of the patch to apply
   * @throws DocumentException If the criteria or patch cannot be serialized, or the query fails
   */
  def byContains[A, Patch](tableName: String, criteria: A, patch: Patch, conn: Connection): Unit =
    merge(tableName, Where.byContains(criteria), patch, conn)

  /**
   * Patch documents using a JSON containment query (`@>`) (creates connection)
   *
   * @param tableName The table in which the documents should be patched
   * @param criteria An object containing the fields and values for which to search
   * @param patch The partial document that should be used to patch the documents
   * @tparam A The type of the object containing the JSON to match
   * @tparam Patch The type of the patch to apply
   * @throws DocumentException If the criteria or patch cannot be serialized, or the query fails
   */
  def byContains[A, Patch](tableName: String, criteria: A, patch: Patch): Unit =
    Using(Configuration.dbConn()) { conn => byContains(tableName, criteria, patch, conn) }.get

  /**
   * Patch documents using a JSON Path match query (`@?`)
   *
   * @param tableName The table in which the documents should be patched
   * @param path The JSON Path comparison to match the documents to be patched
   * @param patch The partial document that should be used to patch the documents
   * @param conn The connection over which the documents should be patched
   * @tparam Patch The type of the patch to apply
   * @throws DocumentException If the patch cannot be serialized, or the query fails
   */
  def byJsonPath[Patch](tableName: String, path: String, patch: Patch, conn: Connection): Unit =
    merge(tableName, Where.byJsonPath(path), patch, conn)

  /**
   * Patch documents using a JSON Path match query (`@?`) (creates connection)
   *
   * @param tableName The table in which the documents should be patched
   * @param path The JSON Path comparison to match the documents to be patched
   * @param patch The partial document that should be used to patch the documents
   * @tparam Patch The type of the patch to apply
   * @throws DocumentException If the patch cannot be serialized, or the query fails
   */
  def byJsonPath[Patch](tableName: String, path: String, patch: Patch): Unit =
    Using(Configuration.dbConn()) { conn => byJsonPath(tableName, path, patch, conn) }.get
