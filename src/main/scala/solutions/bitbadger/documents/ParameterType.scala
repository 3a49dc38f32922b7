package solutions.bitbadger.documents

/**
 * How a parameter's value is bound to its statement
 */
enum ParameterType:
  /** Bound as text */
  case STRING
  /** Bound as a number */
  case NUMBER
  /** Bound as JSONB */
  case JSON
