package solutions.bitbadger.documents.scala

import java.sql.Connection

import solutions.bitbadger.documents.{Field, FieldMatch}

/**
 * Scala implementation for document deletion queries
 */
object Delete:
  
  import scala.jdk.CollectionConverters.*
  
  /**
   * Delete a document by its ID
   * 
   * @param tableName The table from which documents should be deleted
   * @param docId The ID of the document to be deleted
   * @param conn The connection over which documents should be deleted
   * @tparam Key The type of the document's key
   */
  def byId[Key](tableName: String, docId: Key, conn: Connection): Unit =
    // The Java object is named in full because a bare `Delete` inside this object resolves to the
    // Scala object itself.
    solutions.bitbadger.documents.java.Delete.byId(tableName, docId, conn)
  
  /**
   * Delete a document by its ID
   * 
   * @param tableName The table from which documents should be deleted
   * @param docId The ID of the document to be deleted
   * @tparam Key The type of the document's key
   */
  def byId[Key](tableName: String, docId: Key): Unit =
    // This overload takes no connection, so obtaining one is left to the Java overload.
    solutions.bitbadger.documents.java.Delete.byId(tableName, docId)
  
  /**
   * Delete documents by matching on the given fields
   * 
   * @param tableName The table from which documents should be deleted
   * @param fields One or more fields to be matched
   * @param howMatched How the fields should be matched
   * @param conn The connection over which documents should be deleted
   */
  def byFields(tableName: String, fields: Seq[Field[?]], howMatched: Option[FieldMatch], conn: Connection): Unit =
    // None reaches the Java call as null, so the Java side decides how the fields combine. The Seq
    // is handed over as a `java.util.List` view.
    solutions.bitbadger.documents.java.Delete.byFields(tableName, fields.asJava, howMatched.orNull, conn)
  
  /**
   * Delete documents by matching on the given fields
   * 
   * @param tableName The table from which documents should be deleted
   * @param fields One or more fields to be matched
   * @param howMatched How the fields should be matched (optional)
   */
  def byFields(tableName: String, fields: Seq[Field[?]], howMatched: Option[FieldMatch] = None): Unit =
    // Only this overload defaults `howMatched`, because Scala allows default arguments on just one
    // overloaded alternative. Callers that pass a connection must supply the Option explicitly.
    solutions.bitbadger.documents.java.Delete.byFields(tableName, fields.asJava, howMatched.orNull)
  
  /**
   * Delete documents matching a JSON `@>` query
   * 
   * @param tableName The table from which documents should be deleted
   * @param criteria The object for which JSON `@>` would test
   * @param conn The connection over which documents should be deleted
   */
  def byContains[A](tableName: String, criteria: A, conn: Connection): Unit =
    // `A` has no bound, so the compiler accepts any value as criteria here.
    solutions.bitbadger.documents.java.Delete.byContains(tableName, criteria, conn)
  
  /**
   * Delete documents matching a JSON `@>` query
   * 
   * @param tableName The table from which documents should be deleted
   * @param criteria The object for which JSON `@>` would test
   */
  def byContains[A](tableName: String, criteria: A): Unit =
    solutions.bitbadger.documents.java.Delete.byContains(tableName, criteria)
  
  /**
   * Delete documents matching a JSON Path match query
   * 
   * @param tableName The table from which documents should be deleted
   * @param path The JSON Path string that should be matched
   * @param conn The connection over which documents should be deleted
   */
  def byJsonPath(tableName: String, path: String, conn: Connection): Unit =
    // The path string is forwarded unchanged, and nothing in this wrapper checks its syntax.
    solutions.bitbadger.documents.java.Delete.byJsonPath(tableName, path, conn)
  
  /**
   * Delete documents matching a JSON Path match query
   * 
   * @param tableName The table from which documents should be deleted
   * @param path The JSON Path string that should be matched
   */
  def byJsonPath(tableName: String, path: String): Unit =
    solutions.bitbadger.documents.java.Delete.byJsonPath(tableName, path)
