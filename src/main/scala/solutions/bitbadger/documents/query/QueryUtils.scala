package solutions.bitbadger.documents.query

import scala.jdk.CollectionConverters.*

import solutions.bitbadger.documents.{ Configuration, Field, FieldMatch, Op }

/**
 * Where clauses and ordering shared by every query
 */
object QueryUtils:

  /** The where clause for documents that contain the `:criteria` parameter's JSON (`@>`) */
  val whereJsonContains = "data @> :criteria"

  /** The where clause for documents that match the `:path` parameter's JSON Path (`@?`) */
  val whereJsonPathMatches = "data @?? :path::jsonpath"

  /**
   * Write a field's name as an SQL string literal
   *
   * @param name The name of the field
   * @return The name in apostrophes, with each apostrophe within it doubled
   */
  private[documents] def literal(name: String): String = s"'${name.replace("'", "''")}'"

  /**
   * Create an `ORDER BY` clause for the given fields
   *
   * @param fields The fields by which the documents should be ordered
   * @return An `ORDER BY` clause (with a leading space), or an empty string if no fields are given
   */
  def orderBy(fields: java.util.List[Field[?]]): String =
    if fields.isEmpty then ""
    else fields.asScala.map(it => s"data->>${literal(it.name)}").mkString(" ORDER BY ", ", ", "")

  /**
   * Create a where clause for a document ID, which is the `:id` parameter
   *
   * @param docId The ID of the document (a number compares as a number)
   * @tparam Key The type of the document's key
   * @return A where clause matching the configured ID field
   */
  def whereById[Key](docId: Key): String =
    whereByFields(List[Field[?]](Field.equal(Configuration.idField, docId, ":id")).asJava, null)

  /**
   * Create a where clause for the given fields, each of which takes its own parameter name
   *
   * @param fields The fields to be matched
   * @param howMatched How the fields should be matched (`null` means `ALL`)
   * @return A where clause matching the fields
   */
  def whereByFields(fields: java.util.List[Field[?]], howMatched: FieldMatch): String =
    fields.asScala.map(it =>
      it.getComparison.getOp match
        case Op.EXISTS => s"data ?? ${literal(it.name)}"
        case Op.NOT_EXISTS => s"NOT data ?? ${literal(it.name)}"
        case Op.EQUAL => it.getComparison.value match
          case _: Number => s"(data->>${literal(it.name)})::numeric = ${it.getParameterName}"
          case _ => s"data->>${literal(it.name)} = ${it.getParameterName}"
    ).mkString(if howMatched == FieldMatch.ANY then " OR " else " AND ")
