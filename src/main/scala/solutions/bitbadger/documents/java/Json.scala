package solutions.bitbadger.documents.java

import java.io.PrintWriter
import java.sql.Connection

import scala.util.Using

import solutions.bitbadger.documents.{ Configuration, Field, FieldMatch, Parameter }
import solutions.bitbadger.documents.query.{ FindQuery, QueryUtils }
import solutions.bitbadger.documents.scala.Custom

/**
 * Queries that return documents as the JSON text that the database stores, or write it to a `PrintWriter`
 */
object Json:

  /**
   * Retrieve the JSON of the documents that match a where clause
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param where The where clause matching the documents, and its parameters
   * @param orderBy Fields on which the query should be ordered
   * @param conn The connection on which the query should be executed
   * @return A JSON array of the matching documents (`[]` if none match)
   */
  private def array(tableName: String, where: (String, Seq[Parameter[?]]), orderBy: java.util.List[Field[?]],
                    conn: Connection): String =
    Custom.list[String](FindQuery.all(tableName) + s" WHERE ${where._1}" + QueryUtils.orderBy(orderBy), where._2, conn,
      _.getString("data")).mkString("[", ",", "]")

  /**
   * Retrieve the JSON of the first document that matches a where clause
   *
   * @param tableName The name of the table from which the document should be retrieved
   * @param where The where clause matching the document, and its parameters
   * @param orderBy Fields on which the query should be ordered
   * @param conn The connection on which the query should be executed
   * @return The JSON of the first matching document, or `None` if none match
   */
  private def single(tableName: String, where: (String, Seq[Parameter[?]]), orderBy: java.util.List[Field[?]],
                     conn: Connection): Option[String] =
    Custom.single[String](FindQuery.all(tableName) + s" WHERE ${where._1}" + QueryUtils.orderBy(orderBy), where._2,
      conn, _.getString("data"))

  /**
   * Retrieve all documents from the given table
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param orderBy Fields on which the query should be ordered
   * @param conn The connection on which the query should be executed
   * @return A JSON array of all documents in the given order (`[]` if there are none)
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def all(tableName: String, orderBy: java.util.List[Field[?]], conn: Connection): String =
    Custom.list[String](FindQuery.all(tableName) + QueryUtils.orderBy(orderBy), conn, _.getString("data"))
      .mkString("[", ",", "]")

  /**
   * Retrieve all documents from the given table
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param conn The connection on which the query should be executed
   * @return A JSON array of all documents (`[]` if there are none)
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def all(tableName: String, conn: Connection): String =
    all(tableName, java.util.List.of(), conn)

  /**
   * Retrieve all documents from the given table (creates connection)
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param orderBy Fields on which the query should be ordered
   * @return A JSON array of all documents in the given order (`[]` if there are none)
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def all(tableName: String, orderBy: java.util.List[Field[?]]): String =
    Using(Configuration.dbConn()) { conn => all(tableName, orderBy, conn) }.get

  /**
   * Write all documents in the given table to the given `PrintWriter`
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the JSON should be written
   * @param orderBy Fields on which the query should be ordered
   * @param conn The connection on which the query should be executed
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def writeAll(tableName: String, writer: PrintWriter, orderBy: java.util.List[Field[?]], conn: Connection): Unit =
    writer.write(all(tableName, orderBy, conn))

  /**
   * Write all documents in the given table to the given `PrintWriter`
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the JSON should be written
   * @param conn The connection on which the query should be executed
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def writeAll(tableName: String, writer: PrintWriter, conn: Connection): Unit =
    writer.write(all(tableName, conn))

  /**
   * Write all documents in the given table to the given `PrintWriter` (creates connection)
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the JSON should be written
   * @param orderBy Fields on which the query should be ordered
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def writeAll(tableName: String, writer: PrintWriter, orderBy: java.util.List[Field[?]]): Unit =
    writer.write(all(tableName, orderBy))

  /**
   * Retrieve a document by its ID
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param docId The ID of the document to retrieve
   * @param conn The connection on which the query should be executed
   * @return The JSON of the document (`{}` if not found)
   * @tparam Key The type of the document's key
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def byId[Key](tableName: String, docId: Key, conn: Connection): String =
    single(tableName, Where.byId(docId), java.util.List.of(), conn).getOrElse("{}")

  /**
   * Retrieve a document by its ID (creates connection)
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param docId The ID of the document to retrieve
   * @return The JSON of the document (`{}` if not found)
   * @tparam Key The type of the document's key
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def byId[Key](tableName: String, docId: Key): String =
    Using(Configuration.dbConn()) { conn => byId(tableName, docId, conn) }.get

  /**
   * Write a document by its ID to the given `PrintWriter` (nothing is written if it is not found)
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the JSON should be written
   * @param docId The ID of the document to retrieve
   * @param conn The connection on which the query should be executed
   * @tparam Key The type of the document's key
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def writeById[Key](tableName: String, writer: PrintWriter, docId: Key, conn: Connection): Unit =
    single(tableName, Where.byId(docId), java.util.List.of(), conn).foreach(writer.write)

  /**
   * Write a document by its ID to the given `PrintWriter` (nothing is written if it is not found) (creates connection)
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the JSON should be written
   * @param docId The ID of the document to retrieve
   * @tparam Key The type of the document's key
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def writeById[Key](tableName: String, writer: PrintWriter, docId: Key): Unit =
    Using(Configuration.dbConn()) { conn => writeById(tableName, writer, docId, conn) }.get

  /**
   * Retrieve documents matching the given field conditions
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param fields One or more `Field` instances to be matched
   * @param howMatched How the fields should be matched (`null` means `ALL`)
   * @param orderBy Fields on which the query should be ordered
   * @param conn The connection on which the query should be executed
   * @return A JSON array of the matching documents in the given order (`[]` if none match)
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def byFields(tableName: String, fields: java.util.List[Field[?]], howMatched: FieldMatch,
               orderBy: java.util.List[Field[?]], conn: Connection): String =
    array(tableName, Where.byFields(fields, howMatched), orderBy, conn)

  /**
   * Retrieve documents matching the given field conditions
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param fields One or more `Field` instances to be matched
   * @param howMatched How the fields should be matched (`null` means `ALL`)
   * @param conn The connection on which the query should be executed
   * @return A JSON array of the matching documents (`[]` if none match)
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def byFields(tableName: String, fields: java.util.List[Field[?]], howMatched: FieldMatch, conn: Connection): String =
    byFields(tableName, fields, howMatched, java.util.List.of(), conn)

  /**
   * Retrieve documents matching the given field conditions (creates connection)
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param fields One or more `Field` instances to be matched
   * @param howMatched How the fields should be matched (`null` means `ALL`)
   * @param orderBy Fields on which the query should be ordered
   * @return A JSON array of the matching documents in the given order (`[]` if none match)
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def byFields(tableName: String, fields: java.util.List[Field[?]], howMatched: FieldMatch,
               orderBy: java.util.List[Field[?]]): String =
    Using(Configuration.dbConn()) { conn => byFields(tableName, fields, howMatched, orderBy, conn) }.get

  /**
   * Write documents matching the given field conditions to the given `PrintWriter`
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the JSON should be written
   * @param fields One or more `Field` instances to be matched
   * @param howMatched How the fields should be matched (`null` means `ALL`)
   * @param orderBy Fields on which the query should be ordered
   * @param conn The connection on which the query should be executed
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def writeByFields(tableName: String, writer: PrintWriter, fields: java.util.List[Field[?]], howMatched: FieldMatch,
                    orderBy: java.util.List[Field[?]], conn: Connection): Unit =
    writer.write(byFields(tableName, fields, howMatched, orderBy, conn))

  /**
   * Write documents matching the given field conditions to the given `PrintWriter`
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the JSON should be written
   * @param fields One or more `Field` instances to be matched
   * @param howMatched How the fields should be matched (`null` means `ALL`)
   * @param conn The connection on which the query should be executed
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def writeByFields(tableName: String, writer: PrintWriter, fields: java.util.List[Field[?]], howMatched: FieldMatch,
                    conn: Connection): Unit =
    writer.write(byFields(tableName, fields, howMatched, conn))

  /**
   * Write documents matching the given field conditions to the given `PrintWriter` (creates connection)
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the JSON should be written
   * @param fields One or more `Field` instances to be matched
   * @param howMatched How the fields should be matched (`null` means `ALL`)
   * @param orderBy Fields on which the query should be ordered
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def writeByFields(tableName: String, writer: PrintWriter, fields: java.util.List[Field[?]], howMatched: FieldMatch,
                    orderBy: java.util.List[Field[?]]): Unit =
    writer.write(byFields(tableName, fields, howMatched, orderBy))

  /**
   * Retrieve documents matching the given criteria using a JSON containment clause (`@>`)
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param criteria An object containing the criteria for which documents should be retrieved
   * @param orderBy Fields on which the query should be ordered
   * @param conn The connection on which the query should be executed
   * @return A JSON array of the matching documents in the given order (`[]` if none match)
   * @tparam A The type of the criteria object
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def byContains[A](tableName: String, criteria: A, orderBy: java.util.List[Field[?]], conn: Connection): String =
    array(tableName, Where.byContains(criteria), orderBy, conn)

  /**
   * Retrieve documents matching the given criteria using a JSON containment clause (`@>`)
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param criteria An object containing the criteria for which documents should be retrieved
   * @param conn The connection on which the query should be executed
   * @return A JSON array of the matching documents (`[]` if none match)
   * @tparam A The type of the criteria object
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def byContains[A](tableName: String, criteria: A, conn: Connection): String =
    byContains(tableName, criteria, java.util.List.of(), conn)

  /**
   * Retrieve documents matching the given criteria using a JSON containment clause (`@>`) (creates connection)
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param criteria An object containing the criteria for which documents should be retrieved
   * @param orderBy Fields on which the query should be ordered
   * @return A JSON array of the matching documents in the given order (`[]` if none match)
   * @tparam A The type of the criteria object
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def byContains[A](tableName: String, criteria: A, orderBy: java.util.List[Field[?]]): String =
    Using(Configuration.dbConn()) { conn => byContains(tableName, criteria, orderBy, conn) }.get

  /**
   * Write documents matching the given criteria (JSON `@>`) to the given `PrintWriter`
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the JSON should be written
   * @param criteria An object containing the criteria for which documents should be retrieved
   * @param orderBy Fields on which the query should be ordered
   * @param conn The connection on which the query should be executed
   * @tparam A The type of the criteria object
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def writeByContains[A](tableName: String, writer: PrintWriter, criteria: A, orderBy: java.util.List[Field[?]],
                         conn: Connection): Unit =
    writer.write(byContains(tableName, criteria, orderBy, conn))

  /**
   * Write documents matching the given criteria (JSON `@>`) to the given `PrintWriter`
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the JSON should be written
   * @param criteria An object containing the criteria for which documents should be retrieved
   * @param conn The connection on which the query should be executed
   * @tparam A The type of the criteria object
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def writeByContains[A](tableName: String, writer: PrintWriter, criteria: A, conn: Connection): Unit =
    writer.write(byContains(tableName, criteria, conn))

  /**
   * Write documents matching the given criteria (JSON `@>`) to the given `PrintWriter` (creates connection)
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the JSON should be written
   * @param criteria An object containing the criteria for which documents should be retrieved
   * @param orderBy Fields on which the query should be ordered
   * @tparam A The type of the criteria object
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def writeByContains[A](tableName: String, writer: PrintWriter, criteria: A, orderBy: java.util.List[Field[?]]): Unit =
    writer.write(byContains(tableName, criteria, orderBy))

  /**
   * Retrieve documents matching the given JSON Path expression
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param path The JSON Path expression to match
   * @param orderBy Fields on which the query should be ordered
   * @param conn The connection on which the query should be executed
   * @return A JSON array of the matching documents in the given order (`[]` if none match)
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def byJsonPath(tableName: String, path: String, orderBy: java.util.List[Field[?]], conn: Connection): String =
    array(tableName, Where.byJsonPath(path), orderBy, conn)

  /**
   * Retrieve documents matching the given JSON Path expression
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param path The JSON Path expression to match
   * @param conn The connection on which the query should be executed
   * @return A JSON array of the matching documents (`[]` if none match)
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def byJsonPath(tableName: String, path: String, conn: Connection): String =
    byJsonPath(tableName, path, java.util.List.of(), conn)

  /**
   * Retrieve documents matching the given JSON Path expression (creates connection)
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param path The JSON Path expression to match
   * @param orderBy Fields on which the query should be ordered
   * @return A JSON array of the matching documents in the given order (`[]` if none match)
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def byJsonPath(tableName: String, path: String, orderBy: java.util.List[Field[?]]): String =
    Using(Configuration.dbConn()) { conn => byJsonPath(tableName, path, orderBy, conn) }.get

  /**
   * Write documents matching the given JSON Path expression to the given `PrintWriter`
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the JSON should be written
   * @param path The JSON Path expression to match
   * @param orderBy Fields on which the query should be ordered
   * @param conn The connection on which the query should be executed
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def writeByJsonPath(tableName: String, writer: PrintWriter, path: String, orderBy: java.util.List[Field[?]],
                      conn: Connection): Unit =
    writer.write(byJsonPath(tableName, path, orderBy, conn))

  /**
   * Write documents matching the given JSON Path expression to the given `PrintWriter`
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the JSON should be written
   * @param path The JSON Path expression to match
   * @param conn The connection on which the query should be executed
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def writeByJsonPath(tableName: String, writer: PrintWriter, path: String, conn: Connection): Unit =
    writer.write(byJsonPath(tableName, path, conn))

  /**
   * Write documents matching the given JSON Path expression to the given `PrintWriter` (creates connection)
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the JSON should be written
   * @param path The JSON Path expression to match
   * @param orderBy Fields on which the query should be ordered
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def writeByJsonPath(tableName: String, writer: PrintWriter, path: String, orderBy: java.util.List[Field[?]]): Unit =
    writer.write(byJsonPath(tableName, path, orderBy))

  /**
   * Retrieve the first document matching the given field conditions
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param fields One or more `Field` instances to be matched
   * @param howMatched How the fields should be matched (`null` means `ALL`)
   * @param orderBy Fields on which the query should be ordered
   * @param conn The connection on which the query should be executed
   * @return The JSON of the first matching document in the given order (`{}` if none match)
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def firstByFields(tableName: String, fields: java.util.List[Field[?]], howMatched: FieldMatch,
                    orderBy: java.util.List[Field[?]], conn: Connection): String =
    single(tableName, Where.byFields(fields, howMatched), orderBy, conn).getOrElse("{}")

  /**
   * Retrieve the first document matching the given field conditions
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param fields One or more `Field` instances to be matched
   * @param howMatched How the fields should be matched (`null` means `ALL`)
   * @param conn The connection on which the query should be executed
   * @return The JSON of the first matching document (`{}` if none match)
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def firstByFields(tableName: String, fields: java.util.List[Field[?]], howMatched: FieldMatch,
                    conn: Connection): String =
    firstByFields(tableName, fields, howMatched, java.util.List.of(), conn)

  /**
   * Retrieve the first document matching the given field conditions (creates connection)
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param fields One or more `Field` instances to be matched
   * @param howMatched How the fields should be matched (`null` means `ALL`)
   * @param orderBy Fields on which the query should be ordered
   * @return The JSON of the first matching document in the given order (`{}` if none match)
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def firstByFields(tableName: String, fields: java.util.List[Field[?]], howMatched: FieldMatch,
                    orderBy: java.util.List[Field[?]]): String =
    Using(Configuration.dbConn()) { conn => firstByFields(tableName, fields, howMatched, orderBy, conn) }.get

  /**
   * Write the first document matching the given field conditions to the given `PrintWriter`
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the JSON should be written
   * @param fields One or more `Field` instances to be matched
   * @param howMatched How the fields should be matched (`null` means `ALL`)
   * @param orderBy Fields on which the query should be ordered
   * @param conn The connection on which the query should be executed
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def writeFirstByFields(tableName: String, writer: PrintWriter, fields: java.util.List[Field[?]],
                         howMatched: FieldMatch, orderBy: java.util.List[Field[?]], conn: Connection): Unit =
    writer.write(firstByFields(tableName, fields, howMatched, orderBy, conn))

  /**
   * Write the first document matching the given field conditions to the given `PrintWriter`
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the JSON should be written
   * @param fields One or more `Field` instances to be matched
   * @param howMatched How the fields should be matched (`null` means `ALL`)
   * @param conn The connection on which the query should be executed
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def writeFirstByFields(tableName: String, writer: PrintWriter, fields: java.util.List[Field[?]],
                         howMatched: FieldMatch, conn: Connection): Unit =
    writer.write(firstByFields(tableName, fields, howMatched, conn))

  /**
   * Write the first document matching the given field conditions to the given `PrintWriter` (creates connection)
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the JSON should be written
   * @param fields One or more `Field` instances to be matched
   * @param howMatched How the fields should be matched (`null` means `ALL`)
   * @param orderBy Fields on which the query should be ordered
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def writeFirstByFields(tableName: String, writer: PrintWriter, fields: java.util.List[Field[?]],
                         howMatched: FieldMatch, orderBy: java.util.List[Field[?]]): Unit =
    writer.write(firstByFields(tableName, fields, howMatched, orderBy))

  /**
   * Retrieve the first document matching the given criteria using a JSON containment clause (`@>`)
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param criteria An object containing the criteria for which documents should be retrieved
   * @param orderBy Fields on which the query should be ordered
   * @param conn The connection on which the query should be executed
   * @return The JSON of the first matching document in the given order (`{}` if none match)
   * @tparam A The type of the criteria object
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def firstByContains[A](tableName: String, criteria: A, orderBy: java.util.List[Field[?]], conn: Connection): String =
    single(tableName, Where.byContains(criteria), orderBy, conn).getOrElse("{}")

  /**
   * Retrieve the first document matching the given criteria using a JSON containment clause (`@>`)
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param criteria An object containing the criteria for which documents should be retrieved
   * @param conn The connection on which the query should be executed
   * @return The JSON of the first matching document (`{}` if none match)
   * @tparam A The type of the criteria object
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def firstByContains[A](tableName: String, criteria: A, conn: Connection): String =
    firstByContains(tableName, criteria, java.util.List.of(), conn)

  /**
   * Retrieve the first document matching the given criteria using a JSON containment clause (`@>`) (creates connection)
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param criteria An object containing the criteria for which documents should be retrieved
   * @param orderBy Fields on which the query should be ordered
   * @return The JSON of the first matching document in the given order (`{}` if none match)
   * @tparam A The type of the criteria object
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def firstByContains[A](tableName: String, criteria: A, orderBy: java.util.List[Field[?]]): String =
    Using(Configuration.dbConn()) { conn => firstByContains(tableName, criteria, orderBy, conn) }.get

  /**
   * Write the first document matching the given criteria (JSON `@>`) to the given `PrintWriter`
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the JSON should be written
   * @param criteria An object containing the criteria for which documents should be retrieved
   * @param orderBy Fields on which the query should be ordered
   * @param conn The connection on which the query should be executed
   * @tparam A The type of the criteria object
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def writeFirstByContains[A](tableName: String, writer: PrintWriter, criteria: A, orderBy: java.util.List[Field[?]],
                              conn: Connection): Unit =
    writer.write(firstByContains(tableName, criteria, orderBy, conn))

  /**
   * Write the first document matching the given criteria (JSON `@>`) to the given `PrintWriter`
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the JSON should be written
   * @param criteria An object containing the criteria for which documents should be retrieved
   * @param conn The connection on which the query should be executed
   * @tparam A The type of the criteria object
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def writeFirstByContains[A](tableName: String, writer: PrintWriter, criteria: A, conn: Connection): Unit =
    writer.write(firstByContains(tableName, criteria, conn))

  /**
   * Write the first document matching the given criteria (JSON `@>`) to the given `PrintWriter` (creates connection)
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the JSON should be written
   * @param criteria An object containing the criteria for which documents should be retrieved
   * @param orderBy Fields on which the query should be ordered
   * @tparam A The type of the criteria object
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def writeFirstByContains[A](tableName: String, writer: PrintWriter, criteria: A,
                              orderBy: java.util.List[Field[?]]): Unit =
    writer.write(firstByContains(tableName, criteria, orderBy))

  /**
   * Retrieve the first document matching the given JSON Path expression
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param path The JSON Path expression to match
   * @param orderBy Fields on which the query should be ordered
   * @param conn The connection on which the query should be executed
   * @return The JSON of the first matching document in the given order (`{}` if none match)
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def firstByJsonPath(tableName: String, path: String, orderBy: java.util.List[Field[?]], conn: Connection): String =
    single(tableName, Where.byJsonPath(path), orderBy, conn).getOrElse("{}")

  /**
   * Retrieve the first document matching the given JSON Path expression
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param path The JSON Path expression to match
   * @param conn The connection on which the query should be executed
   * @return The JSON of the first matching document (`{}` if none match)
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def firstByJsonPath(tableName: String, path: String, conn: Connection): String =
    firstByJsonPath(tableName, path, java.util.List.of(), conn)

  /**
   * Retrieve the first document matching the given JSON Path expression (creates connection)
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param path The JSON Path expression to match
   * @param orderBy Fields on which the query should be ordered
   * @return The JSON of the first matching document in the given order (`{}` if none match)
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def firstByJsonPath(tableName: String, path: String, orderBy: java.util.List[Field[?]]): String =
    Using(Configuration.dbConn()) { conn => firstByJsonPath(tableName, path, orderBy, conn) }.get

  /**
   * Write the first document matching the given JSON Path expression to the given `PrintWriter`
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the JSON should be written
   * @param path The JSON Path expression to match
   * @param orderBy Fields on which the query should be ordered
   * @param conn The connection on which the query should be executed
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def writeFirstByJsonPath(tableName: String, writer: PrintWriter, path: String, orderBy: java.util.List[Field[?]],
                           conn: Connection): Unit =
    writer.write(firstByJsonPath(tableName, path, orderBy, conn))

  /**
   * Write the first document matching the given JSON Path expression to the given `PrintWriter`
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the JSON should be written
   * @param path The JSON Path expression to match
   * @param conn The connection on which the query should be executed
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def writeFirstByJsonPath(tableName: String, writer: PrintWriter, path: String, conn: Connection): Unit =
    writer.write(firstByJsonPath(tableName, path, conn))

  /**
   * Write the first document matching the given JSON Path expression to the given `PrintWriter` (creates connection)
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the JSON should be written
   * @param path The JSON Path expression to match
   * @param orderBy Fields on which the query should be ordered
   * @throws DocumentException If the query fails, or the criteria cannot be serialized
   */
  def writeFirstByJsonPath(tableName: String, writer: PrintWriter, path: String,
                           orderBy: java.util.List[Field[?]]): Unit =
    writer.write(firstByJsonPath(tableName, path, orderBy))
