package solutions.bitbadger.documents.scala

import solutions.bitbadger.documents.java.{ Json as JsonJava }
import solutions.bitbadger.documents.{ Field, FieldMatch }

import java.io.PrintWriter
import java.sql.Connection

import scala.jdk.CollectionConverters.*

/** JSON encoding implementation of the document repository */
object Json:
  
  /**
   * Retrieve all documents from the given table
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param orderBy Fields on which the query should be ordered (optional)
   * @param conn The connection on which the query should be executed
   * @return A JSON array containing all documents in the table
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def all(tableName: String, orderBy: Seq[Field[?]], conn: Connection): String =
    // `asJava` wraps the Scala `Seq` as a `java.util.List` instead of building a new list. An
    // empty `orderBy` arrives as an empty list, never as `null`.
    JsonJava.all(tableName, orderBy.asJava, conn)
  
  /**
   * Retrieve all documents from the given table
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param conn The connection on which the query should be executed
   * @return A JSON array containing all documents in the table
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def all(tableName: String, conn: Connection): String = JsonJava.all(tableName, conn)
  
  /**
   * Retrieve all documents from the given table
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param orderBy Fields on which the query should be ordered (optional)
   * @return A JSON array containing all documents in the table
   * @throws DocumentException If called outside a transaction
   *                           If called with invalid table name
   *                           If a document cannot be serialized
   */
  def all(tableName: String, orderBy: Seq[Field[?]] = Nil): String = JsonJava.all(tableName, orderBy.asJava)

  /**
   * Write all documents in the given table to the given document writer
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the document JSON should be written
   * @param orderBy Fields on which the query should be ordered (optional, default none)
   * @param conn The connection on which the query should be executed
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def writeAll(tableName: String, writer: PrintWriter, orderBy: Seq[Field[?]], conn: Connection): Unit =
    JsonJava.writeAll(tableName, writer, orderBy.asJava, conn)

  /**
   * Write all documents in the given table to the given `PrintWriter`
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the document JSON should be written
   * @param conn The connection on which the query should be executed
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def writeAll(tableName: String, writer: PrintWriter, conn: Connection): Unit =
    JsonJava.writeAll(tableName, writer, conn)

  /**
   * Write all documents in the given table to the given document writer
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the document JSON should be written
   * @param orderBy Fields on which the query should be ordered (optional, default none)
   * @throws DocumentException If called outside a transaction
   *                           If called with invalid table name
   *                           If a document cannot be serialized
   */
  def writeAll(tableName: String, writer: PrintWriter, orderBy: Seq[Field[?]] = Nil): Unit =
    // This is the `writeAll` overload that carries the default, so `writeAll(table, writer)`
    // resolves here and uses no `Connection`. Per the contract above, it fails when no transaction
    // is active.
    JsonJava.writeAll(tableName, writer, orderBy.asJava)

  /**
   * Retrieve a document by its ID
   *
   * @param tableName The name of the table from which the document should be retrieved
   * @param docId The ID of the document to retrieve
   * @param conn The connection on which the query should be executed
   * @return The JSON for the document, or `{}` if not found (`Results.FROM_EMPTY_JSON`)
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def byId[Key](tableName: String, docId: Key, conn: Connection): String = JsonJava.byId(tableName, docId, conn)

  /**
   * Retrieve a document by its ID
   *
   * @param tableName The name of the table from which the document should be retrieved
   * @param docId The ID of the document to retrieve
   * @return The JSON for the document, or `{}` if not found (`Results.FROM_EMPTY_JSON`)
   * @throws DocumentException If called outside a transaction
   *                           If called with invalid table name
   *                           If a document cannot be serialized
   */
  def byId[Key](tableName: String, docId: Key): String = JsonJava.byId(tableName, docId)

  /**
   * Write a document by its ID to the given document writer
   *
   * If the document is not found, nothing is written.
   *
   * @param tableName The name of the table from which the document should be retrieved
   * @param writer The `PrintWriter` to which the document JSON should be written
   * @param docId The ID of the document to retrieve
   * @param conn The connection on which the query should be executed
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def writeById[Key](tableName: String, writer: PrintWriter, docId: Key, conn: Connection): Unit =
    // `Key` is erased to `Object` across the Java call. A primitive ID such as an `Int` reaches
    // the Java side boxed.
    JsonJava.writeById(tableName, writer, docId, conn)

  /**
   * Write a document by its ID to the given `PrintWriter`
   *
   * If the document is not found, nothing is written.
   *
   * @param tableName The name of the table from which the document should be retrieved
   * @param writer The `PrintWriter` to which the document JSON should be written
   * @param docId The ID of the document to retrieve
   * @throws DocumentException If called outside a transaction
   *                           If called with invalid table name
   *                           If a document cannot be serialized
   */
  def writeById[Key](tableName: String, writer: PrintWriter, docId: Key): Unit =
    // With no `Connection` argument, this overload relies on the ambient transaction that the
    // contract above requires.
    JsonJava.writeById(tableName, writer, docId)

  /**
   * Retrieve documents matching the given field conditions
   *
   * Fields are compared using JSON containment (see "Finding with Containment" in the package README for details).
   *
   * The only valid value for `howMatched` is `FieldMatch.ALL` and `FieldMatch.ANY`. `null` is interpreted as `ALL`.
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param fields One or more `Field` instances to be matched
   * @param howMatched How the fields should be matched (see note about as `Option[FieldMatch]`/`Option<FieldMatch>`,
   *                   above; optional, defaults to `FieldMatch.ALL`)
   * @param orderBy Fields on which the query should be ordered (optional, default none)
   * @param conn The connection on which the query should be executed
   * @return A JSON array containing all documents matching the given fields
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def byFields(tableName: String, fields: Seq[Field[?]], howMatched: Option[FieldMatch], orderBy: Seq[Field[?]],
    conn: Connection): String =
    // `orNull` maps `None` to `null` and `Some(m)` to `m`, so the Java side never sees a Scala
    // `Option`. A caller who omits the match mode therefore reaches the Java `null` case rather
    // than a separate default.
    JsonJava.byFields(tableName, fields.asJava, howMatched.orNull, orderBy.asJava, conn)

  /**
   * Retrieve documents matching the given field conditions
   *
   * Fields are compared using JSON containment (see "Finding with Containment" in the package README for details).
   *
   * The only valid value for `howMatched` is `FieldMatch.ALL` and `FieldMatch.ANY`. `null` is interpreted as `ALL`.
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param fields One or more `Field` instances to be matched
   * @param howMatched How the fields should be matched
   * @param conn The connection on which the query should be executed
   * @return A JSON array containing all documents matching the given fields
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def byFields(tableName: String, fields: Seq[Field[?]], howMatched: Option[FieldMatch], conn: Connection): String =
    // Same `None`-to-`null` mapping as the fuller overload, but with no ordering argument. Row
    // order is whatever the Java overload without `orderBy` produces.
    JsonJava.byFields(tableName, fields.asJava, howMatched.orNull, conn)

  /**
   * Retrieve documents matching the given field conditions
   *
   * Fields are compared using JSON containment (see "Finding with Containment" in the package README for details).
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param fields One or more `Field` instances to be matched
   * @param orderBy Fields on which the query should be ordered
   * @param conn The connection on which the query should be executed
   * @return A JSON array containing all documents matching the given fields
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def byFields(tableName: String, fields: Seq[Field[?]], orderBy: Seq[Field[?]], conn: Connection): String =
    // This overload has no `howMatched` parameter, so it passes a literal `null` to land on the
    // same default that `None` gives elsewhere. It is told apart from the `howMatched` overload by
    // its third argument's type: a `Seq` here, an `Option` there.
    JsonJava.byFields(tableName, fields.asJava, null, orderBy.asJava, conn)

  /**
   * Retrieve documents matching the given field conditions
   *
   * Fields are compared using JSON containment (see "Finding with Containment" in the package README for details).
   *
   * The only valid value for `howMatched` is `FieldMatch.ALL` and `FieldMatch.ANY`. `null` is interpreted as `ALL`.
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param fields One or more `Field` instances to be matched
   * @param howMatched How the fields should be matched (see note about as `Option[FieldMatch]`/`Option<FieldMatch>`,
   *                   above; optional, defaults to `FieldMatch.ALL`)
   * @param orderBy Fields on which the query should be ordered (optional, default none)
   * @return A JSON array containing all documents matching the given fields
   * @throws DocumentException If called outside a transaction
   *                           If called with invalid table name
   *                           If a document cannot be serialized
   */
  def byFields(tableName: String, fields: Seq[Field[?]], howMatched: Option[FieldMatch] = None,
    orderBy: Seq[Field[?]] = Nil): String =
    // Scala lets only one overloaded alternative of a method declare default arguments. This is
    // that alternative for `byFields`, which is why every overload that takes a `Connection`
    // spells out all of its parameters.
    JsonJava.byFields(tableName, fields.asJava, howMatched.orNull, orderBy.asJava)

  /**
   * Write documents matching the given field conditions to the given document writer
   *
   * Fields are compared using JSON containment (see "Finding with Containment" in the package README for details).
   *
   * The only valid value for `howMatched` is `FieldMatch.ALL` and `FieldMatch.ANY`. `null` is interpreted as `ALL`.
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the document JSON should be written
   * @param fields One or more `Field` instances to be matched
   * @param howMatched How the fields should be matched (see note about as `Option[FieldMatch]`/`Option<FieldMatch>`,
   *                   above; optional, defaults to `FieldMatch.ALL`)
   * @param orderBy Fields on which the query should be ordered (optional, default none)
   * @param conn The connection on which the query should be executed
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def writeByFields(tableName: String, writer: PrintWriter, fields: Seq[Field[?]], howMatched: Option[FieldMatch],
        orderBy: Seq[Field[?]], conn: Connection): Unit =
    // `howMatched.orNull` and `orderBy.asJava` convert on each call, so any `Seq` or `Option`
    // works, and the converted values live only for the length of the call.
    JsonJava.writeByFields(tableName, writer, fields.asJava, howMatched.orNull, orderBy.asJava, conn)

  /**
   * Write documents matching the given field conditions to the given `PrintWriter`
   *
   * Fields are compared using JSON containment (see "Finding with Containment" in the package README for details).
   *
   * The only valid value for `howMatched` is `FieldMatch.ALL` and `FieldMatch.ANY`. `null` is interpreted as `ALL`.
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the document JSON should be written
   * @param fields One or more `Field` instances to be matched
   * @param howMatched How the fields should be matched
   * @param conn The connection on which the query should be executed
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def writeByFields(tableName: String, writer: PrintWriter, fields: Seq[Field[?]], howMatched: Option[FieldMatch],
        conn: Connection): Unit =
    // The match mode goes through `orNull`, as in `byFields`. `None` and `Some(FieldMatch.ALL)`
    // both end up in the `ALL` case.
    JsonJava.writeByFields(tableName, writer, fields.asJava, howMatched.orNull, conn)

  /**
   * Write documents matching the given field conditions to the given document writer
   *
   * Fields are compared using JSON containment (see "Finding with Containment" in the package README for details).
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the document JSON should be written
   * @param fields One or more `Field` instances to be matched
   * @param orderBy Fields on which the query should be ordered
   * @param conn The connection on which the query should be executed
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def writeByFields(tableName: String, writer: PrintWriter, fields: Seq[Field[?]], orderBy: Seq[Field[?]],
        conn: Connection): Unit =
    // The literal `null` stands for the match mode that this overload does not expose, so the
    // fields are combined exactly as if `None` had been passed.
    JsonJava.writeByFields(tableName, writer, fields.asJava, null, orderBy.asJava, conn)

  /**
   * Write documents matching the given field conditions to the given document writer
   *
   * Fields are compared using JSON containment (see "Finding with Containment" in the package README for details).
   *
   * The only valid value for `howMatched` is `FieldMatch.ALL` and `FieldMatch.ANY`. `null` is interpreted as `ALL`.
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the document JSON should be written
   * @param fields One or more `Field` instances to be matched
   * @param howMatched How the fields should be matched (see note about as `Option[FieldMatch]`/`Option<FieldMatch>`,
   *                   above; optional, defaults to `FieldMatch.ALL`)
   * @param orderBy Fields on which the query should be ordered (optional, default none)
   * @throws DocumentException If called outside a transaction
   *                           If called with invalid table name
   *                           If a document cannot be serialized
   */
  def writeByFields(tableName: String, writer: PrintWriter, fields: Seq[Field[?]],
    howMatched: Option[FieldMatch] = None, orderBy: Seq[Field[?]] = Nil): Unit =
    // This alternative holds the defaults for `writeByFields`, so a call with only table, writer
    // and fields resolves here and uses no `Connection`.
    JsonJava.writeByFields(tableName, writer, fields.asJava, howMatched.orNull, orderBy.asJava)

  /**
   * Retrieve documents matching the given criteria using a JSON containment clause (`@>`)
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param criteria An object containing the criteria for which documents should be retrieved
   * @param orderBy Fields on which the query should be ordered (optional, default none)
   * @param conn The connection on which the query should be executed
   * @return A JSON array containing all documents matching the given criteria
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def byContains[A](tableName: String, criteria: A, orderBy: Seq[Field[?]], conn: Connection): String =
    // `A` is passed explicitly, so the Java generic method is bound to the same type that the
    // Scala caller inferred for `criteria`.
    JsonJava.byContains[A](tableName, criteria, orderBy.asJava, conn)

  /**
   * Retrieve documents matching the given criteria using a JSON containment clause (`@>`)
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param criteria An object containing the criteria for which documents should be retrieved
   * @param conn The connection on which the query should be executed
   * @return A JSON array containing all documents matching the given criteria
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def byContains[A](tableName: String, criteria: A, conn: Connection): String =
    // No `orderBy` is converted here. This overload forwards to the Java variant that takes no
    // ordering at all, rather than to one given an empty list.
    JsonJava.byContains[A](tableName, criteria, conn)

  /**
   * Retrieve documents matching the given criteria using a JSON containment clause (`@>`)
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param criteria An object containing the criteria for which documents should be retrieved
   * @param orderBy Fields on which the query should be ordered (optional, default none)
   * @return A JSON array containing all documents matching the given criteria
   * @throws DocumentException If called outside a transaction
   *                           If called with invalid table name
   *                           If a document cannot be serialized
   */
  def byContains[A](tableName: String, criteria: A, orderBy: Seq[Field[?]] = Nil): String =
    // This alternative holds the default for `byContains`. `byContains(table, criteria)` resolves
    // here, not to the `Connection` overload.
    JsonJava.byContains[A](tableName, criteria, orderBy.asJava)

  /**
   * Write documents matching the given criteria to the given document writer using a JSON containment clause (`@>`)
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the document JSON should be written
   * @param criteria An object containing the criteria for which documents should be retrieved
   * @param orderBy Fields on which the query should be ordered (optional, default none)
   * @param conn The connection on which the query should be executed
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def writeByContains[A](tableName: String, writer: PrintWriter, criteria: A, orderBy: Seq[Field[?]],
        conn: Connection): Unit =
    // No explicit type argument is given here, unlike `byContains`. The Java method's type
    // parameter is inferred from `criteria`.
    JsonJava.writeByContains(tableName, writer, criteria, orderBy.asJava, conn)

  /**
   * Write documents matching the given criteria to the given `PrintWriter` using a JSON containment clause (`@>`)
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the document JSON should be written
   * @param criteria An object containing the criteria for which documents should be retrieved
   * @param conn The connection on which the query should be executed
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def writeByContains[A](tableName: String, writer: PrintWriter, criteria: A, conn: Connection): Unit =
    // Forwards without any ordering argument, matching the Java overload that takes only table,
    // writer, criteria and connection.
    JsonJava.writeByContains(tableName, writer, criteria, conn)

  /**
   * Write documents matching the given criteria to the given document writer using a JSON containment clause (`@>`)
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the document JSON should be written
   * @param criteria An object containing the criteria for which documents should be retrieved
   * @param orderBy Fields on which the query should be ordered (optional, default none)
   * @throws DocumentException If called outside a transaction
   *                           If called with invalid table name
   *                           If a document cannot be serialized
   */
  def writeByContains[A](tableName: String, writer: PrintWriter, criteria: A, orderBy: Seq[Field[?]] = Nil): Unit =
    // This alternative carries the `Nil` default for `writeByContains`, so it needs no
    // `Connection`.
    JsonJava.writeByContains(tableName, writer, criteria, orderBy.asJava)

  /**
   * Retrieve documents matching the given JSON Path expression
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param path The JSON Path expression to match
   * @param orderBy Fields on which the query should be ordered (optional, default none)
   * @param conn The connection on which the query should be executed
   * @return A JSON array containing all documents matching the given criteria
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def byJsonPath(tableName: String, path: String, orderBy: Seq[Field[?]], conn: Connection): String =
    // `path` goes through as given. This layer neither parses nor checks the JSON Path expression.
    JsonJava.byJsonPath(tableName, path, orderBy.asJava, conn)

  /**
   * Retrieve documents matching the given JSON Path expression
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param path The JSON Path expression to match
   * @param conn The `Connection` (or connection provider) on which the query should be executed
   * @return A JSON array containing all documents matching the given criteria
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def byJsonPath(tableName: String, path: String, conn: Connection): String =
    // This is the only `byJsonPath` overload that takes a `Connection` but no ordering. It
    // forwards to the matching Java overload instead of passing an empty list.
    JsonJava.byJsonPath(tableName, path, conn)

  /**
   * Retrieve documents matching the given JSON Path expression
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param path The JSON Path expression to match
   * @param orderBy Fields on which the query should be ordered (optional, default none)
   * @return A JSON array containing all documents matching the given criteria
   * @throws DocumentException If called outside a transaction
   *                           If called with invalid table name
   *                           If a document cannot be serialized
   */
  def byJsonPath(tableName: String, path: String, orderBy: Seq[Field[?]] = Nil): String =
    // The `Nil` default converts to an empty Java list, so `byJsonPath(table, path)` asks for no
    // ordering.
    JsonJava.byJsonPath(tableName, path, orderBy.asJava)

  /**
   * Write documents matching the given JSON Path expression to the given document writer
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the document JSON should be written
   * @param path The JSON Path expression to match
   * @param orderBy Fields on which the query should be ordered (optional, default none)
   * @param conn The connection on which the query should be executed
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def writeByJsonPath(tableName: String, writer: PrintWriter, path: String, orderBy: Seq[Field[?]],
        conn: Connection): Unit =
    // The writer is passed through unchanged. This wrapper neither flushes nor closes it, and the
    // caller still owns it.
    JsonJava.writeByJsonPath(tableName, writer, path, orderBy.asJava, conn)

  /**
   * Write documents matching the given JSON Path expression to the given document writer
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the document JSON should be written
   * @param path The JSON Path expression to match
   * @param conn The connection on which the query should be executed
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def writeByJsonPath(tableName: String, writer: PrintWriter, path: String, conn: Connection): Unit =
    // Forwards to the Java overload without ordering. `path` is passed as given.
    JsonJava.writeByJsonPath(tableName, writer, path, conn)

  /**
   * Write documents matching the given JSON Path expression to the given document writer
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the document JSON should be written
   * @param path The JSON Path expression to match
   * @param orderBy Fields on which the query should be ordered (optional, default none)
   * @throws DocumentException If called outside a transaction
   *                           If called with invalid table name
   *                           If a document cannot be serialized
   */
  def writeByJsonPath(tableName: String, writer: PrintWriter, path: String, orderBy: Seq[Field[?]] = Nil): Unit =
    // This alternative carries the default for `writeByJsonPath` and uses no `Connection`.
    JsonJava.writeByJsonPath(tableName, writer, path, orderBy.asJava)

  /**
   * Retrieve the first document matching the given field conditions
   *
   * Fields are compared using JSON containment (see "Finding with Containment" in the package README for details).
   *
   * The only valid value for `howMatched` is `FieldMatch.ALL` and `FieldMatch.ANY`. `null` is interpreted as `ALL`.
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param fields One or more `Field` instances to be matched
   * @param howMatched How the fields should be matched (see note about as `Option[FieldMatch]`/`Option<FieldMatch>`,
   *                   above; default is `FieldMatch.ALL`)
   * @param orderBy Fields on which the query should be ordered (optional, default none)
   * @param conn The connection on which the query should be executed
   * @return A JSON document (or `{}` if not found)
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def firstByFields(tableName: String, fields: Seq[Field[?]], howMatched: Option[FieldMatch], orderBy: Seq[Field[?]],
    conn: Connection): String =
    // The match mode goes through `orNull`, as in `byFields`. `orderBy` decides which matching
    // document counts as first; an empty list leaves that choice to the Java side.
    JsonJava.firstByFields(tableName, fields.asJava, howMatched.orNull, orderBy.asJava, conn)

  /**
   * Retrieve the first document matching the given field conditions
   *
   * Fields are compared using JSON containment (see "Finding with Containment" in the package README for details).
   *
   * The only valid value for `howMatched` is `FieldMatch.ALL` and `FieldMatch.ANY`. `null` is interpreted as `ALL`.
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param fields One or more `Field` instances to be matched
   * @param howMatched How the fields should be matched
   * @param conn The connection on which the query should be executed
   * @return A JSON document (or `{}` if not found)
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def firstByFields(tableName: String, fields: Seq[Field[?]], howMatched: Option[FieldMatch], conn: Connection): String =
    // With no `orderBy`, which matching document is first is not fixed by anything in this call.
    JsonJava.firstByFields(tableName, fields.asJava, howMatched.orNull, conn)

  /**
   * Retrieve the first document matching the given field conditions
   *
   * Fields are compared using JSON containment (see "Finding with Containment" in the package README for details).
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param fields One or more `Field` instances to be matched
   * @param orderBy Fields on which the query should be ordered
   * @param conn The connection on which the query should be executed
   * @return A JSON document (or `{}` if not found)
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def firstByFields(tableName: String, fields: Seq[Field[?]], orderBy: Seq[Field[?]], conn: Connection): String =
    // The literal `null` gives the same match default that `None` gives in the other overloads. It
    // is told apart from the `howMatched` overload by the `Seq` type of its third argument.
    JsonJava.firstByFields(tableName, fields.asJava, null, orderBy.asJava, conn)

  
  /**
   * Retrieve the first document matching the given field conditions
   *
   * Fields are compared using JSON containment (see "Finding with Containment" in the package README for details).
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param fields One or more `Field` instances to be matched
   * @param conn The connection on which the query should be executed
   * @return A JSON document (or `{}` if not found)
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def firstByFields(tableName: String, fields: Seq[Field[?]], conn: Connection): String =
    // Here both the match mode and the ordering are left out: `null` for the mode, and the Java
    // overload without `orderBy`.
    JsonJava.firstByFields(tableName, fields.asJava, null, conn)
  
  /**
   * Retrieve the first document matching the given field conditions
   *
   * Fields are compared using JSON containment (see "Finding with Containment" in the package README for details).
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param fields One or more `Field` instances to be matched
   * @param howMatched How the fields should be matched (see note about as `Option[FieldMatch]`/`Option<FieldMatch>`,
   *                   above; default is `FieldMatch.ALL`)
   * @param orderBy Fields on which the query should be ordered (optional, default none)
   * @return A JSON document (or `{}` if not found)
   * @throws DocumentException If called outside a transaction
   *                           If called with invalid table name
   *                           If a document cannot be serialized
   */
  def firstByFields(tableName: String, fields: Seq[Field[?]], howMatched: Option[FieldMatch] = None,
    orderBy: Seq[Field[?]] = Nil): String =
    // This alternative holds the defaults for `firstByFields`, so `firstByFields(table, fields)`
    // resolves here and uses no `Connection`.
    JsonJava.firstByFields(tableName, fields.asJava, howMatched.orNull, orderBy.asJava)

  /**
   * Write the first document matching the given field conditions to the given document writer
   *
   * Fields are compared using JSON containment (see "Finding with Containment" in the package README for details).
   *
   * The only valid value for `howMatched` is `FieldMatch.ALL` and `FieldMatch.ANY`. `null` is interpreted as `ALL`.
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the document JSON should be written
   * @param fields One or more `Field` instances to be matched
   * @param howMatched How the fields should be matched (see note about as `Option[FieldMatch]`/`Option<FieldMatch>`,
   *                   above; default is `FieldMatch.ALL`)
   * @param orderBy Fields on which the query should be ordered (optional, default none)
   * @param conn The connection on which the query should be executed
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def writeFirstByFields(tableName: String, writer: PrintWriter, fields: Seq[Field[?]],
    howMatched: Option[FieldMatch], orderBy: Seq[Field[?]], conn: Connection): Unit =
      // The body is indented more deeply than its siblings. This changes nothing in Scala 3, since
      // the expression is still the method's sole body.
      JsonJava.writeFirstByFields(tableName, writer, fields.asJava, howMatched.orNull, orderBy.asJava, conn)

  /**
   * Write the first document matching the given field conditions to the given `PrintWriter`
   *
   * Fields are compared using JSON containment (see "Finding with Containment" in the package README for details).
   *
   * The only valid value for `howMatched` is `FieldMatch.ALL` and `FieldMatch.ANY`. `null` is interpreted as `ALL`.
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the document JSON should be written
   * @param fields One or more `Field` instances to be matched
   * @param howMatched How the fields should be matched
   * @param conn The connection on which the query should be executed
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def writeFirstByFields(tableName: String, writer: PrintWriter, fields: Seq[Field[?]], howMatched: Option[FieldMatch],
        conn: Connection): Unit =
      // `None` becomes `null` through `orNull`. No ordering is passed, so which match gets written
      // is not fixed here.
      JsonJava.writeFirstByFields(tableName, writer, fields.asJava, howMatched.orNull, conn)

  /**
   * Write the first document matching the given field conditions to the given document writer
   *
   * Fields are compared using JSON containment (see "Finding with Containment" in the package README for details).
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the document JSON should be written
   * @param fields One or more `Field` instances to be matched
   * @param orderBy Fields on which the query should be ordered
   * @param conn The connection on which the query should be executed
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def writeFirstByFields(tableName: String, writer: PrintWriter, fields: Seq[Field[?]], orderBy: Seq[Field[?]],
        conn: Connection): Unit =
      // The literal `null` matches the default for an absent `howMatched`. The overload is told
      // apart from the `howMatched` one by the `Seq` type of its fourth argument.
      JsonJava.writeFirstByFields(tableName, writer, fields.asJava, null, orderBy.asJava, conn)

  /**
   * Write the first document matching the given field conditions to the given `PrintWriter`
   *
   * Fields are compared using JSON containment (see "Finding with Containment" in the package README for details).
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the document JSON should be written
   * @param fields One or more `Field` instances to be matched
   * @param conn The connection on which the query should be executed
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def writeFirstByFields(tableName: String, writer: PrintWriter, fields: Seq[Field[?]], conn: Connection): Unit =
    // Both the match mode and the ordering are left out: `null` for the mode, and the Java
    // overload without `orderBy`.
    JsonJava.writeFirstByFields(tableName, writer, fields.asJava, null, conn)

  /**
   * Write the first document matching the given field conditions to the given `PrintWriter`
   *
   * Fields are compared using JSON containment (see "Finding with Containment" in the package README for details).
   *
   * The only valid value for `howMatched` is `FieldMatch.ALL` and `FieldMatch.ANY`. `null` is interpreted as `ALL`.
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the document JSON should be written
   * @param fields One or more `Field` instances to be matched
   * @param howMatched How the fields should be matched (see note about as `Option[FieldMatch]`/`Option<FieldMatch>`,
   *                   above; default is `FieldMatch.ALL`)
   * @param orderBy Fields on which the query should be ordered (optional, default none)
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def writeFirstByFields(tableName: String, writer: PrintWriter, fields: Seq[Field[?]],
    howMatched: Option[FieldMatch] = None, orderBy: Seq[Field[?]] = Nil): Unit =
    // This alternative carries the defaults for `writeFirstByFields`, so
    // `writeFirstByFields(table, writer, fields)` resolves here.
    JsonJava.writeFirstByFields(tableName, writer, fields.asJava, howMatched.orNull, orderBy.asJava)

  /**
   * Retrieve the first document matching the given criteria using a JSON containment clause (`@>`)
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param criteria An object containing the criteria for which documents should be retrieved
   * @param orderBy Fields on which the query should be ordered (optional, default none)
   * @param conn The connection on which the query should be executed
   * @return A JSON document (or `{}` if not found)
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def firstByContains[A](tableName: String, criteria: A, orderBy: Seq[Field[?]], conn: Connection): String =
    // `A` is fixed explicitly for the Java generic call. `orderBy` decides which contained
    // document is first.
    JsonJava.firstByContains[A](tableName, criteria, orderBy.asJava, conn)

  /**
   * Retrieve the first document matching the given criteria using a JSON containment clause (`@>`)
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param criteria An object containing the criteria for which documents should be retrieved
   * @param conn The connection on which the query should be executed
   * @return A JSON document (or `{}` if not found)
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def firstByContains[A](tableName: String, criteria: A, conn: Connection): String =
    // No ordering is forwarded, so which matching document comes back is not fixed by this call.
    JsonJava.firstByContains[A](tableName, criteria, conn)

  /**
   * Retrieve the first document matching the given criteria using a JSON containment clause (`@>`)
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param criteria An object containing the criteria for which documents should be retrieved
   * @param orderBy Fields on which the query should be ordered (optional, default none)
   * @return A JSON document (or `{}` if not found)
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def firstByContains[A](tableName: String, criteria: A, orderBy: Seq[Field[?]] = Nil): String =
    // This alternative holds the `Nil` default for `firstByContains` and takes no `Connection`.
    JsonJava.firstByContains[A](tableName, criteria, orderBy.asJava)

  /**
   * Write the first document matching the given criteria to the given document writer using a JSON containment clause
   * (`@>`)
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the document JSON should be written
   * @param criteria An object containing the criteria for which documents should be retrieved
   * @param orderBy Fields on which the query should be ordered (optional, default none)
   * @param conn The connection on which the query should be executed
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def writeFirstByContains[A](tableName: String, writer: PrintWriter, criteria: A, orderBy: Seq[Field[?]],
        conn: Connection): Unit =
    // `A` is given explicitly here, unlike `writeByContains`, where it is inferred. Either way the
    // Java method sees `criteria` typed as `A`.
    JsonJava.writeFirstByContains[A](tableName, writer, criteria, orderBy.asJava, conn)

  /**
   * Write the first document matching the given criteria to the given `PrintWriter` using a JSON containment clause
   * (`@>`)
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the document JSON should be written
   * @param criteria An object containing the criteria for which documents should be retrieved
   * @param conn The connection on which the query should be executed
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def writeFirstByContains[A](tableName: String, writer: PrintWriter, criteria: A, conn: Connection): Unit =
    // Forwards without ordering to the Java overload that takes only table, writer, criteria and
    // connection.
    JsonJava.writeFirstByContains[A](tableName, writer, criteria, conn)

  /**
   * Write the first document matching the given criteria to the given document writer using a JSON containment clause
   * (`@>`)
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the document JSON should be written
   * @param criteria An object containing the criteria for which documents should be retrieved
   * @param orderBy Fields on which the query should be ordered (optional, default none)
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def writeFirstByContains[A](tableName: String, writer: PrintWriter, criteria: A, orderBy: Seq[Field[?]] = Nil):
        Unit =
    // The return type sits on its own line only because of the line break. This is the defaulted
    // `writeFirstByContains` alternative and uses no `Connection`.
    JsonJava.writeFirstByContains[A](tableName, writer, criteria, orderBy.asJava)

  /**
   * Retrieve the first document matching the given JSON Path expression
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param path The JSON Path expression to match
   * @param orderBy Fields on which the query should be ordered (optional, default none)
   * @param conn The connection on which the query should be executed
   * @return A JSON document (or `{}` if not found)
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def firstByJsonPath(tableName: String, path: String, orderBy: Seq[Field[?]], conn: Connection): String =
    // `path` is forwarded unchanged. `orderBy` decides which document matching the path comes
    // first.
    JsonJava.firstByJsonPath(tableName, path, orderBy.asJava, conn)

  /**
   * Retrieve the first document matching the given JSON Path expression
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param path The JSON Path expression to match
   * @param conn The connection on which the query should be executed
   * @return A JSON document (or `{}` if not found)
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def firstByJsonPath(tableName: String, path: String, conn: Connection): String =
    // No ordering is forwarded, so the first match is whatever the Java overload without `orderBy`
    // returns.
    JsonJava.firstByJsonPath(tableName, path, conn)

  /**
   * Retrieve the first document matching the given JSON Path expression
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param path The JSON Path expression to match
   * @param orderBy Fields on which the query should be ordered (optional, default none)
   * @return A JSON document (or `{}` if not found)
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def firstByJsonPath(tableName: String, path: String, orderBy: Seq[Field[?]] = Nil): String =
    // This alternative carries the `Nil` default for `firstByJsonPath` and needs no `Connection`.
    JsonJava.firstByJsonPath(tableName, path, orderBy.asJava)

  /**
   * Write the first document matching the given JSON Path expression to the given document writer
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the document JSON should be written
   * @param path The JSON Path expression to match
   * @param orderBy Fields on which the query should be ordered (optional, default none)
   * @param conn The connection on which the query should be executed
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def writeFirstByJsonPath(tableName: String, writer: PrintWriter, path: String, orderBy: Seq[Field[?]],
        conn: Connection): Unit =
    // The writer stays owned by the caller. This wrapper neither flushes nor closes it.
    JsonJava.writeFirstByJsonPath(tableName, writer, path, orderBy.asJava, conn)

  /**
   * Write the first document matching the given JSON Path expression to the given document writer
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the document JSON should be written
   * @param path The JSON Path expression to match
   * @param conn The connection on which the query should be executed
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def writeFirstByJsonPath(tableName: String, writer: PrintWriter, path: String, conn: Connection): Unit =
    // Forwards to the Java overload without ordering. `path` is passed as given.
    JsonJava.writeFirstByJsonPath(tableName, writer, path, conn)

  /**
   * Write the first document matching the given JSON Path expression to the given document writer
   *
   * @param tableName The name of the table from which documents should be retrieved
   * @param writer The `PrintWriter` to which the document JSON should be written
   * @param path The JSON Path expression to match
   * @param orderBy Fields on which the query should be ordered (optional, default none)
   * @throws DocumentException If called with invalid table name
   *                           If a document cannot be serialized
   */
  def writeFirstByJsonPath(tableName: String, writer: PrintWriter, path: String, orderBy: Seq[Field[?]] = Nil): Unit =
    // This alternative holds the default for `writeFirstByJsonPath`, so a call with table, writer
    // and path resolves here.
    JsonJava.writeFirstByJsonPath(tableName, writer, path, orderBy.asJava)
