package solutions.bitbadger.documents.java

import java.sql.Connection

import scala.util.Using

import solutions.bitbadger.documents.Configuration
import solutions.bitbadger.documents.query.QueryUtils
import solutions.bitbadger.documents.scala.Custom

/**
 * Whole-document manipulation queries
 */
object Document:

  /**
   * Insert a new document
   *
   * @param tableName The table into which the document should be inserted
   * @param document The document to be inserted
   * @param conn The connection over which the document should be inserted
   * @throws DocumentException If the document cannot be serialized, or the insert fails (such as for a duplicate ID)
   */
  def insert[Doc](tableName: String, document: Doc, conn: Connection): Unit =
    Custom.nonQuery(s"INSERT INTO $tableName VALUES (:data)", Parameters.json(":data", document) :: Nil, conn)

  /**
   * Insert a new document (creates connection)
   *
   * @param tableName The table into which the document should be inserted
   * @param document The document to be inserted
   * @throws DocumentException If the document cannot be serialized, or the insert fails (such as for a duplicate ID)
   */
  def insert[Doc](tableName: String, document: Doc): Unit =
    Using(Configuration.dbConn()) { conn => insert(tableName, document, conn) }.get

  /**
   * Save a document (insert it, or replace the document with the same ID)
   *
   * @param tableName The table into which the document should be saved
   * @param document The document to be saved
   * @param conn The connection over which the document should be saved
   * @throws DocumentException If the document cannot be serialized, or the save fails
   */
  def save[Doc](tableName: String, document: Doc, conn: Connection): Unit =
    Custom.nonQuery(s"INSERT INTO $tableName VALUES (:data) "
      + s"ON CONFLICT ((data->>${QueryUtils.literal(Configuration.idField)})) DO UPDATE SET data = EXCLUDED.data",
      Parameters.json(":data", document) :: Nil, conn)

  /**
   * Save a document (insert it, or replace the document with the same ID) (creates connection)
   *
   * @param tableName The table into which the document should be saved
   * @param document The document to be saved
   * @throws DocumentException If the document cannot be serialized, or the save fails
   */
  def save[Doc](tableName: String, document: Doc): Unit =
    Using(Configuration.dbConn()) { conn => save(tableName, document, conn) }.get

  /**
   * Update (replace) a document by its ID
   *
   * @param tableName The table in which the document should be replaced
   * @param docId The ID of the document to be replaced
   * @param document The document that replaces it
   * @param conn The connection over which the document should be replaced
   * @throws DocumentException If the document cannot be serialized, or the update fails
   */
  def update[Key, Doc](tableName: String, docId: Key, document: Doc, conn: Connection): Unit =
    val (where, parameters) = Where.byId(docId)
    Custom.nonQuery(s"UPDATE $tableName SET data = :data WHERE $where",
      Parameters.json(":data", document) +: parameters, conn)

  /**
   * Update (replace) a document by its ID (creates connection)
   *
   * @param tableName The table in which the document should be replaced
   * @param docId The ID of the document to be replaced
   * @param document The document that replaces it
   * @throws DocumentException If the document cannot be serialized, or the update fails
   */
  def update[Key, Doc](tableName: String, docId: Key, document: Doc): Unit =
    Using(Configuration.dbConn()) { conn => update(tableName, docId, document, conn) }.get
