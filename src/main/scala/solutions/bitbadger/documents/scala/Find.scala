package solutions.bitbadger.documents.scala

import java.sql.Connection

import scala.jdk.CollectionConverters.*
import scala.reflect.ClassTag
import scala.util.Using

import solutions.bitbadger.documents.{ Configuration, Field, FieldMatch, Parameter, ParameterType }
import solutions.bitbadger.documents.query.{ FindQuery, QueryUtils }

/**
 * Functions to retrieve documents
 */
object Find:
  
  /**
   * Retrieve all documents in the given table
   * 
   * @param tableName The table from which documents should be retrieved
   * @param orderBy Fields by which the documents should be ordered
   * @param conn The connection over which documents should be retrieved
   * @returns A list of documents from the given table
   */
  def all[Doc](tableName: String, orderBy: Seq[Field[?]], conn: Connection)(using tag: ClassTag[Doc]): List[Doc] =
    // The ordering clause is appended to the finished query text, so both byContains and
    // byJsonPath build their queries the same way. Each Field in orderBy adds to that clause, and
    // passing no fields requests no order.
    Custom.list[Doc](FindQuery.all(tableName) + QueryUtils.orderBy(orderBy.asJava), conn, Results.fromData[Doc])
  
  /**
   * Retrieve all documents in the given table
   * 
   * @param tableName The table from which documents should be retrieved
   * @param conn The connection over which documents should be retrieved
   * @returns A list of documents from the given table
   */
  def all[Doc](tableName: String, conn: Connection)(using tag: ClassTag[Doc]): List[Doc] =
    // An empty list means no ordering fields are sent to QueryUtils.orderBy.
    all[Doc](tableName, List(), conn)
  
  /**
   * Retrieve all documents in the given table (creates connection)
   * 
   * @param tableName The table from which documents should be retrieved
   * @param orderBy Fields by which the documents should be ordered (optional; default unordered)
   * @returns A list of documents from the given table
   */
  def all[Doc](tableName: String, orderBy: Seq[Field[?]] = Nil)(using tag: ClassTag[Doc]): List[Doc] =
    // Using closes the connection whether the query succeeds or throws, and .get rethrows any
    // failure it captured. This works because List is strict, so every row is read before the
    // connection closes. Only one overloaded alternative may declare default arguments in Scala,
    // which is why the versions taking a Connection have none and delegate to this one instead.
    Using(Configuration.dbConn()) { conn => all[Doc](tableName, orderBy, conn) }.get
  
  /**
   * Retrieve a document by its ID
   * 
   * If no document matches the given ID, `None` is returned.
   * 
   * @param tableName The table from which the document should be retrieved
   * @param docId The ID of the document to retrieve
   * @param conn The connection over which the document should be retrieved
   * @returns An optional document, present if a match is found or `None` otherwise
   */
  def byId[Key, Doc](tableName: String, docId: Key, conn: Connection)(using tag: ClassTag[Doc]): Option[Doc] =
    // The ID parameter gets the fixed name ":id" instead of one from Parameters.nameFields. It
    // compares against Configuration.idField, so changing that setting changes which field this
    // lookup matches. Custom.single yields None when no row comes back.
    Custom.single[Doc](FindQuery.byId(tableName, docId),
      Parameters.addFields(Field.equal(Configuration.idField, docId, ":id") :: Nil).toSeq, conn, Results.fromData[Doc])
  
  /**
   * Retrieve a document by its ID (creates connection)
   * 
   * If no document matches the given ID, `None` is returned.
   * 
   * @param tableName The table from which the document should be retrieved
   * @param docId The ID of the document to retrieve
   * @returns An optional document, present if a match is found or `None` otherwise
   */
  def byId[Key, Doc](tableName: String, docId: Key)(using tag: ClassTag[Doc]): Option[Doc] =
    // The connection is opened and closed for this one lookup, and any SQL failure surfaces from
    // .get as an exception rather than as None.
    Using(Configuration.dbConn()) { conn => byId[Key, Doc](tableName, docId, conn) }.get
  
  /**
   * Retrieve documents by matching one or more fields
   * 
   * @param tableName The table from which documents should be retrieved
   * @param fields One or more fields which should be searched
   * @param howMatched How the fields should be matched
   * @param orderBy Fields by which the documents should be ordered
   * @param conn The connection over which documents should be retrieved
   * @returns A list of documents from the given table matching the given fields
   */
  def byFields[Doc](tableName: String, fields: Seq[Field[?]], howMatched: Option[FieldMatch], orderBy: Seq[Field[?]],
                    conn: Connection)(using tag: ClassTag[Doc]): List[Doc] =
    // Fields are named once and the same named list feeds both the SQL text and the bound
    // parameters. That keeps every placeholder in the query paired with a parameter of the same
    // name. Naming them separately for each use could let the two drift apart.
    val named = Parameters.nameFields(fields)
    // howMatched.orNull hands null to the Java query builder when no match mode is given, leaving
    // the choice of how multiple fields combine to FindQuery.byFields.
    Custom.list[Doc](
      FindQuery.byFields(tableName, named.asJava, howMatched.orNull) + QueryUtils.orderBy(orderBy.asJava),
      Parameters.addFields(named).toSeq, conn, Results.fromData[Doc])
  
  /**
   * Retrieve documents by matching one or more fields
   * 
   * @param tableName The table from which documents should be retrieved
   * @param fields One or more fields which should be searched
   * @param howMatched How the fields should be matched
   * @param conn The connection over which documents should be retrieved
   * @returns A list of documents from the given table matching the given fields
   */
  def byFields[Doc](tableName: String, fields: Seq[Field[?]], howMatched: Option[FieldMatch], conn: Connection)
                   (using tag: ClassTag[Doc]): List[Doc] =
    // An empty ordering list keeps this overload's results in whatever order the query returns
    // them.
    byFields[Doc](tableName, fields, howMatched, List(), conn)
  
  /**
   * Retrieve documents by matching one or more fields
   * 
   * @param tableName The table from which documents should be retrieved
   * @param fields One or more fields which should be searched
   * @param orderBy Fields by which the documents should be ordered
   * @param conn The connection over which documents should be retrieved
   * @returns A list of documents from the given table matching the given fields
   */
  def byFields[Doc](tableName: String, fields: Seq[Field[?]], orderBy: Seq[Field[?]], conn: Connection)
                   (using tag: ClassTag[Doc]): List[Doc] =
    // Passing None leaves the combination of fields to the query builder's default, matching the
    // connection-creating overload's default.
    byFields[Doc](tableName, fields, None, orderBy, conn)
  
  /**
   * Retrieve documents by matching one or more fields (creates connection)
   * 
   * @param tableName The table from which documents should be retrieved
   * @param fields One or more fields which should be searched
   * @param howMatched How the fields should be matched (optional; default `None`)
   * @param orderBy Fields by which the documents should be ordered (optional; default unordered)
   * @returns A list of documents from the given table matching the given fields
   */
  def byFields[Doc](tableName: String, fields: Seq[Field[?]], howMatched: Option[FieldMatch] = None,
                    orderBy: Seq[Field[?]] = Nil)(using tag: ClassTag[Doc]): List[Doc] =
    // The defaults here cover every combination of omitted howMatched and orderBy for callers
    // without a connection of their own.
    Using(Configuration.dbConn()) { conn => byFields[Doc](tableName, fields, howMatched, orderBy, conn) }.get
  
  /**
   * Retrieve documents by JSON containment (@>)
   * 
   * @param tableName The table from which documents should be retrieved
   * @param criteria An object containing the criteria for the documents to retrieve
   * @param orderBy Fields by which the documents should be ordered
   * @param conn The connection over which documents should be retrieved
   * @returns A list of documents from the given table matching the given criteria
   */
  def byContains[Doc, A](tableName: String, criteria: A, orderBy: Seq[Field[?]], conn: Connection)
                        (using tag: ClassTag[Doc]): List[Doc] =
    // The criteria object is serialized by Parameters.json and bound as the single ":criteria"
    // parameter instead of being written into the SQL text.
    Custom.list[Doc](FindQuery.byContains(tableName) + QueryUtils.orderBy(orderBy.asJava),
      Parameters.json(":criteria", criteria) :: Nil, conn, Results.fromData[Doc])
  
  /**
   * Retrieve documents by JSON containment (@>)
   * 
   * @param tableName The table from which documents should be retrieved
   * @param criteria An object containing the criteria for the documents to retrieve
   * @param conn The connection over which documents should be retrieved
   * @returns A list of documents from the given table matching the given criteria
   */
  def byContains[Doc, A](tableName: String, criteria: A, conn: Connection)(using tag: ClassTag[Doc]): List[Doc] =
    // An empty list means the containment query is sent without an ordering clause.
    byContains[Doc, A](tableName, criteria, List(), conn)
  
  /**
   * Retrieve documents by JSON containment (@>) (creates connection)
   * 
   * @param tableName The table from which documents should be retrieved
   * @param criteria An object containing the criteria for the documents to retrieve
   * @param orderBy Fields by which the documents should be ordered (optional; default unordered)
   * @returns A list of documents from the given table matching the given criteria
   */
  def byContains[Doc, A](tableName: String, criteria: A, orderBy: Seq[Field[?]] = Nil)
                        (using tag: ClassTag[Doc]): List[Doc] =
    Using(Configuration.dbConn()) { conn => byContains[Doc, A](tableName, criteria, orderBy, conn) }.get
  
  /**
   * Retrieve documents by JSON Path match (@?)
   * 
   * @param tableName The table from which documents should be retrieved
   * @param path The JSON Path to use to match documents
   * @param orderBy Fields by which the documents should be ordered
   * @param conn The connection over which documents should be retrieved
   * @returns A list of documents from the given table matching the given JSON Path query
   */
  def byJsonPath[Doc](tableName: String, path: String, orderBy: Seq[Field[?]], conn: Connection)
                     (using tag: ClassTag[Doc]): List[Doc] =
    // The path is bound as a string parameter named ":path" rather than spliced into the query, so
    // its contents are never parsed as SQL.
    Custom.list[Doc](FindQuery.byJsonPath(tableName) + QueryUtils.orderBy(orderBy.asJava),
      Parameter(":path", ParameterType.STRING, path) :: Nil, conn, Results.fromData[Doc])
  
  /**
   * Retrieve documents by JSON Path match (@?)
   * 
   * @param tableName The table from which documents should be retrieved
   * @param path The JSON Path to use to match documents
   * @param conn The connection over which documents should be retrieved
   * @returns A list of documents from the given table matching the given JSON Path query
   */
  def byJsonPath[Doc](tableName: String, path: String, conn: Connection)(using tag: ClassTag[Doc]): List[Doc] =
    // An empty list means no ordering is requested for the path query.
    byJsonPath[Doc](tableName, path, List(), conn)
  
  /**
   * Retrieve documents by JSON Path match (@?) (creates connection)
   * 
   * @param tableName The table from which documents should be retrieved
   * @param path The JSON Path to use to match documents
   * @param orderBy Fields by which the documents should be ordered (optional; default unordered)
   * @returns A list of documents from the given table matching the given JSON Path query
   */
  def byJsonPath[Doc](tableName: String, path: String, orderBy: Seq[Field[?]] = Nil)
                     (using tag: ClassTag[Doc]): List[Doc] =
    Using(Configuration.dbConn()) { conn => byJsonPath[Doc](tableName, path, orderBy, conn) }.get
  
  /**
   * Retrieve the first document by matching one or more fields
   * 
   * @param tableName The table from which documents should be retrieved
   * @param fields One or more fields which should be searched
   * @param howMatched How the fields should be matched
   * @param orderBy Fields by which the documents should be ordered
   * @param conn The connection over which documents should be retrieved
   * @returns An optional document, present if the query matches any documents, `None` otherwise
   */
  def firstByFields[Doc](tableName: String, fields: Seq[Field[?]], howMatched: Option[FieldMatch],
                         orderBy: Seq[Field[?]], conn: Connection)(using tag: ClassTag[Doc]): Option[Doc] =
    // As in byFields, one named list supplies both placeholders and parameters so the two always
    // agree. The query text is the same one byFields builds; only Custom.single differs, returning
    // one document or None.
    val named = Parameters.nameFields(fields)
    // When several documents match, orderBy decides which one comes back. With no ordering fields,
    // nothing here fixes which match is returned.
    Custom.single[Doc](
      FindQuery.byFields(tableName, named.asJava, howMatched.orNull) + QueryUtils.orderBy(orderBy.asJava),
      Parameters.addFields(named).toSeq, conn, Results.fromData[Doc])
  
  /**
   * Retrieve the first document by matching one or more fields
   * 
   * @param tableName The table from which documents should be retrieved
   * @param fields One or more fields which should be searched
   * @param howMatched How the fields should be matched
   * @param conn The connection over which documents should be retrieved
   * @returns An optional document, present if the query matches any documents, `None` otherwise
   */
  def firstByFields[Doc](tableName: String, fields: Seq[Field[?]], howMatched: Option[FieldMatch], conn: Connection)
                        (using tag: ClassTag[Doc]): Option[Doc] =
    // No ordering is given, so the returned document is whichever match comes back from the query
    // unordered.
    firstByFields[Doc](tableName, fields, howMatched, List(), conn)
  
  /**
   * Retrieve the first document by matching one or more fields
   * 
   * @param tableName The table from which documents should be retrieved
   * @param fields One or more fields which should be searched
   * @param orderBy Fields by which the documents should be ordered
   * @param conn The connection over which documents should be retrieved
   * @returns An optional document, present if the query matches any documents, `None` otherwise
   */
  def firstByFields[Doc](tableName: String, fields: Seq[Field[?]], orderBy: Seq[Field[?]], conn: Connection)
                        (using tag: ClassTag[Doc]): Option[Doc] =
    // None leaves field matching to the query builder's default.
    firstByFields[Doc](tableName, fields, None, orderBy, conn)
  
  /**
   * Retrieve the first document by matching one or more fields
   * 
   * @param tableName The table from which documents should be retrieved
   * @param fields One or more fields which should be searched
   * @param conn The connection over which documents should be retrieved
   * @returns An optional document, present if the query matches any documents, `None` otherwise
   */
  def firstByFields[Doc](tableName: String, fields: Seq[Field[?]], conn: Connection)
                        (using tag: ClassTag[Doc]): Option[Doc] =
    // With neither a match mode nor ordering, this is the plainest form of the first-match lookup.
    firstByFields[Doc](tableName, fields, None, List(), conn)
  
  /**
   * Retrieve the first document by matching one or more fields (creates connection)
   * 
   * @param tableName The table from which documents should be retrieved
   * @param fields One or more fields which should be searched
   * @param howMatched How the fields should be matched (optional; default `None`)
   * @param orderBy Fields by which the documents should be ordered (optional; default unordered)
   * @returns An optional document, present if the query matches any documents, `None` otherwise
   */
  def firstByFields[Doc](tableName: String, fields: Seq[Field[?]], howMatched: Option[FieldMatch] = None,
                         orderBy: Seq[Field[?]] = Nil)(using tag: ClassTag[Doc]): Option[Doc] =
    Using(Configuration.dbConn()) { conn => firstByFields[Doc](tableName, fields, howMatched, orderBy, conn) }.get
  
  /**
   * Retrieve the first document by JSON containment (@>)
   * 
   * @param tableName The table from which documents should be retrieved
   * @param criteria An object containing the criteria for the documents to retrieve
   * @param orderBy Fields by which the documents should be ordered
   * @param conn The connection over which documents should be retrieved
   * @returns An optional document, present if the query matches any documents, `None` otherwise
   */
  def firstByContains[Doc, A](tableName: String, criteria: A, orderBy: Seq[Field[?]], conn: Connection)
                             (using tag: ClassTag[Doc]): Option[Doc] =
    // The ordering clause picks which of several containment matches is treated as first. The
    // criteria are bound as JSON, exactly as in byContains.
    Custom.single[Doc](FindQuery.byContains(tableName) + QueryUtils.orderBy(orderBy.asJava),
      Parameters.json(":criteria", criteria) :: Nil, conn, Results.fromData[Doc])
  
  /**
   * Retrieve the first document by JSON containment (@>)
   * 
   * @param tableName The table from which documents should be retrieved
   * @param criteria An object containing the criteria for the documents to retrieve
   * @param conn The connection over which documents should be retrieved
   * @returns An optional document, present if the query matches any documents, `None` otherwise
   */
  def firstByContains[Doc, A](tableName: String, criteria: A, conn: Connection)
                             (using tag: ClassTag[Doc]): Option[Doc] =
    // Without ordering, the document returned is not fixed by this code when more than one
    // matches.
    firstByContains[Doc, A](tableName, criteria, List(), conn)
  
  /**
   * Retrieve the first document by JSON containment (@>) (creates connection)
   * 
   * @param tableName The table from which documents should be retrieved
   * @param criteria An object containing the criteria for the documents to retrieve
   * @param orderBy Fields by which the documents should be ordered (optional; default unordered)
   * @returns An optional document, present if the query matches any documents, `None` otherwise
   */
  def firstByContains[Doc, A](tableName: String, criteria: A, orderBy: Seq[Field[?]] = Nil)
                             (using tag: ClassTag[Doc]): Option[Doc] =
    // The connection is closed after the single result is read, and failures are rethrown by .get.
    Using(Configuration.dbConn()) { conn => firstByContains[Doc, A](tableName, criteria, orderBy, conn) }.get

  /**
   * Retrieve the first document by JSON Path match (@?)
   * 
   * @param tableName The table from which documents should be retrieved
   * @param path The JSON Path to use to match documents
   * @param orderBy Fields by which the documents should be ordered
   * @param conn The connection over which documents should be retrieved
   * @returns An optional document, present if the query matches any documents, `None` otherwise
   */
  def firstByJsonPath[Doc](tableName: String, path: String, orderBy: Seq[Field[?]], conn: Connection)
                          (using tag: ClassTag[Doc]): Option[Doc] =
    // The path stays a bound string parameter. orderBy alone decides which of several matching
    // documents is returned.
    Custom.single[Doc](FindQuery.byJsonPath(tableName) + QueryUtils.orderBy(orderBy.asJava),
      Parameter(":path", ParameterType.STRING, path) :: Nil, conn, Results.fromData[Doc])

  /**
   * Retrieve the first document by JSON Path match (@?)
   * 
   * @param tableName The table from which documents should be retrieved
   * @param path The JSON Path to use to match documents
   * @param conn The connection over which documents should be retrieved
   * @returns An optional document, present if the query matches any documents, `None` otherwise
   */
  def firstByJsonPath[Doc](tableName: String, path: String, conn: Connection)
                          (using tag: ClassTag[Doc]): Option[Doc] =
    // An empty ordering list leaves the choice among several matches unspecified here.
    firstByJsonPath[Doc](tableName, path, List(), conn)

  /**
   * Retrieve the first document by JSON Path match (@?) (creates connection)
   * 
   * @param tableName The table from which documents should be retrieved
   * @param path The JSON Path to use to match documents
   * @param orderBy Fields by which the documents should be ordered (optional; default unordered)
   * @returns An optional document, present if the query matches any documents, `None` otherwise
   */
  def firstByJsonPath[Doc](tableName: String, path: String, orderBy: Seq[Field[?]] = Nil)
                          (using tag: ClassTag[Doc]): Option[Doc] =
    // This overload owns the connection it opens, and Using releases it before the Option is
    // returned.
    Using(Configuration.dbConn()) { conn => firstByJsonPath[Doc](tableName, path, orderBy, conn) }.get
