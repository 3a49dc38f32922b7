package solutions.bitbadger.documents

/**
 * The comparison that a field makes
 *
 * @param op The operation of the comparison
 * @param value The value against which the field is compared (unused for `EXISTS` and `NOT_EXISTS`)
 * @tparam T The type of the value
 */
case class Comparison[T](op: Op, value: T):

  /**
   * @return The operation of the comparison
   */
  def getOp: Op = op
