package solutions.bitbadger.documents.scala

import java.sql.Connection

import solutions.bitbadger.documents.{Field, FieldMatch}

/**
 * Scala implementation for partial document update queries
 */
object Patch:
  
  import scala.jdk.CollectionConverters.*
  
  /**
   * Patch a document by its ID
   * 
   * @param tableName The table in which the document should be patched
   * @param docId The ID of the document to be patched
   * @param patch The partial document that should be used to patch the document
   * @param conn The connection over which the document should be patched
   * @tparam Key The type of the key of the document
   * @tparam Patch The type of the patch to apply
   */
  def byId[Key, Patch](tableName: String, docId: Key, patch: Patch, conn: Connection): Unit =
    // The Java object is named in full because inside this object `Patch` names the Scala object,
    // and inside this method it also names the type parameter.
    solutions.bitbadger.documents.java.Patch.byId(tableName, docId, patch, conn)
  
  /**
   * Patch a document by its ID
   * 
   * @param tableName The table in which the document should be patched
   * @param docId The ID of the document to be patched
   * @param patch The partial document that should be used to patch the document
   * @tparam Key The type of the key of the document
   * @tparam Patch The type of the patch to apply
   */
  def byId[Key, Patch](tableName: String, docId: Key, patch: Patch): Unit =
    // This overload takes no connection, so obtaining one is left to the Java overload.
    solutions.bitbadger.documents.java.Patch.byId(tableName, docId, patch)
  
  /**
   * Patch documents using a field comparison to match the criteria
   * 
   * @param tableName The table in which the document should be patched
   * @param fields One or more `Field` instances to use for the comparison
   * @param patch The partial document that should be used to patch the document(s)
   * @param howMatched How the fields should be matched
   * @param conn The connection over which the document should be patched
   * @tparam Patch The type of the patch to apply
   */
  def byFields[Patch](tableName: String, fields: Seq[Field[?]], patch: Patch, howMatched: Option[FieldMatch],
                      conn: Connection): Unit =
    // None becomes null for the Java call, so the Java side chooses the matching mode. The Seq
    // crosses over as a `java.util.List` view.
    solutions.bitbadger.documents.java.Patch.byFields(tableName, fields.asJava, patch, howMatched.orNull, conn)
  
  /**
   * Patch documents using a field comparison to match the criteria
   * 
   * @param tableName The table in which the document should be patched
   * @param fields One or more `Field` instances to use for the comparison
   * @param patch The partial document that should be used to patch the document(s)
   * @param conn The connection over which the document should be patched
   * @tparam Patch The type of the patch to apply
   */
  def byFields[Patch](tableName: String, fields: Seq[Field[?]], patch: Patch, conn: Connection): Unit =
    // This overload supplies None explicitly, because the defaulted `howMatched` lives only on the
    // connection-free overload; Scala permits defaults on just one overloaded alternative. Among
    // the four-argument forms, the fourth argument's type picks the overload: Connection selects
    // this one, and `Option[FieldMatch]` selects the connection-free one.
    byFields(tableName, fields, patch, None, conn)
  
  /**
   * Patch documents using a field comparison to match the criteria
   * 
   * @param tableName The table in which the document should be patched
   * @param fields One or more `Field` instances to use for the comparison
   * @param patch The partial document that should be used to patch the document(s)
   * @param howMatched How the fields should be matched (optional)
   * @tparam Patch The type of the patch to apply
   */
  def byFields[Patch](tableName: String, fields: Seq[Field[?]], patch: Patch, howMatched: Option[FieldMatch] = None): Unit =
    // Three-argument calls land here with `howMatched` as None.
    solutions.bitbadger.documents.java.Patch.byFields(tableName, fields.asJava, patch, howMatched.orNull)
  
  /**
   * Patch documents using a JSON containment query (`@>`)
   * 
   * @param tableName The table in which the document should be patched
   * @param criteria An object containing the fields and values for which to search
   * @param patch The partial document that should be used to patch the document(s)
   * @param conn The connection over which the document should be patched
   * @tparam A The type of the object containing the JSON to match
   * @tparam Patch The type of the patch to apply
   */
  def byContains[A, Patch](tableName: String, criteria: A, patch: Patch, conn: Connection): Unit =
    // `criteria` and `patch` are both unbounded type parameters, so swapping them still compiles;
    // argument order is the only guard.
    solutions.bitbadger.documents.java.Patch.byContains(tableName, criteria, patch, conn)
  
  /**
   * Patch documents using a JSON containment query (`@>`)
   * 
   * @param tableName The table in which the document should be patched
   * @param criteria An object containing the fields and values for which to search
   * @param patch The partial document that should be used to patch the document(s)
   * @tparam A The type of the object containing the JSON to match
   * @tparam Patch The type of the patch to apply
   */
  def byContains[A, Patch](tableName: String, criteria: A, patch: Patch): Unit =
    solutions.bitbadger.documents.java.Patch.byContains(tableName, criteria, patch)
  
  /**
   * Patch documents using a JSON Path match query (`@@`)
   * 
   * @param tableName The table in which the document should be patched
   * @param path The JSON Path comparison to match the document(s) to be patched
   * @param patch The partial document that should be used to patch the document(s)
   * @param conn The connection over which the document should be patched
   * @tparam Patch The type of the patch to apply
   */
  def byJsonPath[Patch](tableName: String, path: String, patch: Patch, conn: Connection): Unit =
    // The path and the patch are forwarded unchanged, and this wrapper does not check the path.
    solutions.bitbadger.documents.java.Patch.byJsonPath(tableName, path, patch, conn)
  
  /**
   * Patch documents using a JSON Path match query (`@@`)
   * 
   * @param tableName The table in which the document should be patched
   * @param path The JSON Path comparison to match the document(s) to be patched
   * @param patch The partial document that should be used to patch the document(s)
   * @tparam Patch The type of the patch to apply
   */
  def byJsonPath[Patch](tableName: String, path: String, patch: Patch): Unit =
    // This overload takes no connection, so obtaining one is left to the Java overload.
    solutions.bitbadger.documents.java.Patch.byJsonPath(tableName, path, patch)
