package solutions.bitbadger.documents

/**
 * The comparison operation that a field's where clause makes
 */
enum Op:
  /** The field's value equals the given value */
  case EQUAL
  /** The document has the field */
  case EXISTS
  /** The document does not have the field */
  case NOT_EXISTS
