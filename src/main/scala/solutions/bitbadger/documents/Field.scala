package solutions.bitbadger.documents

import _root_.java.util.ArrayList

/**
 * A field in a document, and the comparison that a query makes on it
 *
 * @param name The name of the field in the document
 * @param comparison The comparison made on the field
 * @param parameterName The name of the parameter for the comparison's value (optional)
 * @tparam T The type of the value against which the field is compared
 */
case class Field[T](name: String, comparison: Comparison[T], parameterName: String = null):

  /**
   * @return The name of the parameter for the comparison's value (`null` if none is set)
   */
  def getParameterName: String = parameterName

  /**
   * @return The comparison made on the field
   */
  def getComparison: Comparison[T] = comparison

  /**
   * Copy this field with the given parameter name
   *
   * @param paramName The name of the parameter for the comparison's value
   * @return A copy of this field with the given parameter name
   */
  def withParameterName(paramName: String): Field[T] = copy(parameterName = paramName)

  /**
   * Append this field's parameter (if its comparison takes one) to the given list
   *
   * @param existing The list to which the parameter should be appended
   * @return The given list, with this field's parameter appended
   */
  def appendParameter(existing: ArrayList[Parameter[?]]): ArrayList[Parameter[?]] =
    if comparison.op == Op.EQUAL then
      existing.add(comparison.value match
        case _: Number => Parameter(parameterName, ParameterType.NUMBER, comparison.value)
        case value => Parameter(parameterName, ParameterType.STRING, value.toString))
    existing

/**
 * Functions to create fields
 */
object Field:

  /**
   * Create a field that equals the given value
   *
   * @param name The name of the field in the document
   * @param value The value that the field should equal
   * @param parameterName The name of the parameter for the value (optional)
   * @return A field comparing for equality
   */
  def equal[T](name: String, value: T, parameterName: String = null): Field[T] =
    Field(name, Comparison(Op.EQUAL, value), parameterName)
