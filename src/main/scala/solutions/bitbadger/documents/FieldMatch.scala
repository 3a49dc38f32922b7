package solutions.bitbadger.documents

/**
 * How several fields are matched (`null` is taken as `ALL`)
 */
enum FieldMatch:
  /** Every field must match (`AND`) */
  case ALL
  /** Any one field may match (`OR`) */
  case ANY
