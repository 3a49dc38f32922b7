package solutions.bitbadger.documents.scala

import java.sql.Connection

import solutions.bitbadger.documents.{Field, FieldMatch}

/**
 * Scala implementation for document existence check queries
 */
object Exists:
  
  import scala.jdk.CollectionConverters.*
  
  /**
   * Does a document exist with the given ID?
   * 
   * @param tableName The table to be queried
   * @param docId The ID to be checked
   * @param conn The connection on which the query should be executed
   * @tparam Key The type of the key of the document
   * @return True if a document exists with the given ID, false if not
   */
  def byId[Key](tableName: String, docId: Key, conn: Connection): Boolean =
    // The Java object is named in full because a bare `Exists` here would resolve to this Scala
    // object. The Java result is returned directly as the Boolean.
    solutions.bitbadger.documents.java.Exists.byId(tableName, docId, conn)
  
  /**
   * Does a document exist with the given ID?
   * 
   * @param tableName The table to be queried
   * @param docId The ID to be checked
   * @tparam Key The type of the key of the document
   * @return True if a document exists with the given ID, false if not
   */
  def byId[Key](tableName: String, docId: Key): Boolean =
    // This overload takes no connection, so obtaining one is left to the Java overload.
    solutions.bitbadger.documents.java.Exists.byId(tableName, docId)
  
  /**
   * Does a document exist using the given fields?
   * 
   * @param tableName The table to be queried
   * @param fields One or more `Field` instances to compare
   * @param howMatched How the fields should be matched
   * @param conn The connection on which the query should be executed
   * @return True if any matching documents exist, false if not
   */
  def byFields(tableName: String, fields: Seq[Field[?]], howMatched: Option[FieldMatch], conn: Connection): Boolean =
    // None for `howMatched` becomes null before it reaches Java, so the Java side picks the
    // matching mode. The Seq crosses over as a `java.util.List` view.
    solutions.bitbadger.documents.java.Exists.byFields(tableName, fields.asJava, howMatched.orNull, conn)
  
  /**
   * Does a document exist using the given fields?
   * 
   * @param tableName The table to be queried
   * @param fields One or more `Field` instances to compare
   * @param howMatched How the fields should be matched (optional)
   * @return True if any matching documents exist, false if not
   */
  def byFields(tableName: String, fields: Seq[Field[?]], howMatched: Option[FieldMatch] = None): Boolean =
    // Only this overload defaults `howMatched`, because Scala allows default arguments on just one
    // overloaded alternative. The connection overload therefore needs an explicit Option.
    solutions.bitbadger.documents.java.Exists.byFields(tableName, fields.asJava, howMatched.orNull)
  
  /**
   * Does a document exist with the given criteria (using the PostgreSQL JSON `@>` containment operator)?
   * 
   * @param tableName The table to be queried
   * @param criteria An object containing the fields and values for which to search
   * @param conn The connection on which the query should be executed
   * @tparam A The type of the object containing the JSON to match
   * @return True if any matching documents exist, false if not
   */
  def byContains[A](tableName: String, criteria: A, conn: Connection): Boolean =
    // `A` has no bound, so the compiler accepts any criteria value here.
    solutions.bitbadger.documents.java.Exists.byContains(tableName, criteria, conn)
  
  /**
   * Does a document exist with the given criteria (using the PostgreSQL JSON `@>` containment operator)?
   * 
   * @param tableName The table to be queried
   * @param criteria An object containing the fields and values for which to search
   * @tparam A The type of the object containing the JSON to match
   * @return True if any matching documents exist, false if not
   */
  def byContains[A](tableName: String, criteria: A): Boolean =
    solutions.bitbadger.documents.java.Exists.byContains(tableName, criteria)
  
  /**
   * Does a document exist using the given JSON Path match query?
   * 
   * @param tableName The table to be queried
   * @param path The JSON Path `@@` comparison
   * @param conn The connection on which the query should be executed
   * @return True if any matching documents exist, false if not
   */
  def byJsonPath(tableName: String, path: String, conn: Connection): Boolean =
    // The path is forwarded verbatim, and nothing in this wrapper validates it before the query
    // runs.
    solutions.bitbadger.documents.java.Exists.byJsonPath(tableName, path, conn)
  
  /**
   * Does a document exist using the given JSON Path match query?
   * 
   * @param tableName The table to be queried
   * @param path The JSON Path `@@` comparison
   * @return True if any matching documents exist, false if not
   */
  def byJsonPath(tableName: String, path: String): Boolean =
    solutions.bitbadger.documents.java.Exists.byJsonPath(tableName, path)
