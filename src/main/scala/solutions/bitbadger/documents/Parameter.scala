package solutions.bitbadger.documents

/**
 * A named value to be bound to a query
 *
 * @param name The name of the parameter, as it stands in the query (`:name`)
 * @param parameterType How the value is bound
 * @param value The value of the parameter
 * @tparam T The type of the value
 */
case class Parameter[T](name: String, parameterType: ParameterType, value: T)
