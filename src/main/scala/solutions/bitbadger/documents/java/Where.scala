package solutions.bitbadger.documents.java

import solutions.bitbadger.documents.{ Configuration, Field, FieldMatch, Parameter, ParameterType }
import solutions.bitbadger.documents.query.QueryUtils
import solutions.bitbadger.documents.scala.Parameters as ScalaParameters

/**
 * Where clauses paired with the parameters that they take, one for each way of matching documents
 */
private[documents] object Where:

  import scala.jdk.CollectionConverters.*

  /**
   * Match a document by its ID
   *
   * @param docId The ID of the document
   * @tparam Key The type of the document's key
   * @return The where clause and its `:id` parameter
   */
  def byId[Key](docId: Key): (String, Seq[Parameter[?]]) =
    (QueryUtils.whereById(docId),
      ScalaParameters.addFields(Field.equal(Configuration.idField, docId, ":id") :: Nil).toSeq)

  /**
   * Match documents by the given fields, naming the fields' parameters where they are not named
   *
   * @param fields One or more fields to be matched
   * @param howMatched How the fields should be matched (`null` means `ALL`)
   * @return The where clause and the fields' parameters
   */
  def byFields(fields: java.util.List[Field[?]], howMatched: FieldMatch): (String, Seq[Parameter[?]]) =
    val named = ScalaParameters.nameFields(fields.asScala.toSeq)
    (QueryUtils.whereByFields(named.asJava, howMatched), ScalaParameters.addFields(named).toSeq)

  /**
   * Match documents by JSON containment (`@>`)
   *
   * @param criteria The object that matching documents contain
   * @tparam A The type of the criteria object
   * @return The where clause and its `:criteria` parameter
   */
  def byContains[A](criteria: A): (String, Seq[Parameter[?]]) =
    (QueryUtils.whereJsonContains, ScalaParameters.json(":criteria", criteria) :: Nil)

  /**
   * Match documents by JSON Path (`@?`)
   *
   * @param path The JSON Path that matching documents match
   * @return The where clause and its `:path` parameter
   */
  def byJsonPath(path: String): (String, Seq[Parameter[?]]) =
    (QueryUtils.whereJsonPathMatches, Parameter(":path", ParameterType.STRING, path) :: Nil)
