package solutions.bitbadger.documents

/**
 * Derives parameter names for fields; each instance counts its own names
 */
class ParameterName:

  private var currentIndex = 0

  /**
   * Derive a parameter name
   *
   * @param paramName The name given for the parameter, if any
   * @return The given name, or the next of `:field0`, `:field1`, ... if none was given
   */
  def derive(paramName: String): String =
    Option(paramName).getOrElse:
      currentIndex += 1
      s":field${currentIndex - 1}"
