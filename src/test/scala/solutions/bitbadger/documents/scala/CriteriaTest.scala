/*
 * Checks Exists, Delete and Patch by ID, by fields, by containment and by JSON Path against the
 * five test documents, each test on a freshly built table. Ordering by id yields five, four, one,
 * three, two.
 */
package solutions.bitbadger.documents.scala

import org.junit.jupiter.api.Assertions.{ assertEquals, assertFalse, assertTrue }
import org.junit.jupiter.api.Test

import solutions.bitbadger.documents.{ Field, FieldMatch }

import TestDb.{ table, withTable }

/** Exists, Delete and Patch by each criterion */
class CriteriaTest:

  private val byId = List(Field.equal("id", ""))

  /**
   * Rereads the table on each call, giving the remaining ids sorted by the text of id.
   */
  private def ids(conn: java.sql.Connection) = Find.all[TestDocument](table, byId, conn).map(_.id)

  @Test
  def existsByEachCriterion(): Unit = withTable { conn =>
    assertTrue(Exists.byId(table, "three", conn))
    assertFalse(Exists.byId(table, "seven", conn))
    val fields = List(Field.equal("num", 17), Field.equal("value", "x"))
    // Four has num 17, so ANY is true; with None every field must match, and no document has the
    // value x.
    assertTrue(Exists.byFields(table, fields, Some(FieldMatch.ANY), conn))
    assertFalse(Exists.byFields(table, fields, None, conn))
    assertTrue(Exists.byContains(table, Map("sub" -> Map("bar" -> "red")), conn))
    assertFalse(Exists.byContains(table, Map("value" -> "red"), conn))
    assertTrue(Exists.byJsonPath(table, "$.num ? (@ > 17)", conn))
    assertFalse(Exists.byJsonPath(table, "$.num ? (@ > 18)", conn))
  }

  @Test
  def deleteByEachCriterionLeavesTheOthers(): Unit = withTable { conn =>
    Delete.byId(table, "one", conn)
    assertEquals(List("five", "four", "three", "two"), ids(conn))
    // With None both fields must match, so only four (purple and 17) goes; five, also purple,
    // stays.
    Delete.byFields(table, List(Field.equal("value", "purple"), Field.equal("num", 17)), None, conn)
    assertEquals(List("five", "three", "two"), ids(conn))
    Delete.byContains(table, Map("sub" -> Map("foo" -> "green")), conn)
    assertEquals(List("five", "three"), ids(conn))
    // Three (num 4) is the only remaining document under 10; five has 18.
    Delete.byJsonPath(table, "$.num ? (@ < 10)", conn)
    assertEquals(List("five"), ids(conn))
  }

  @Test
  def patchByEachCriterionChangesOnlyTheMatches(): Unit = withTable { conn =>
    def values = Find.all[TestDocument](table, byId, conn).map(it => s"${it.id}:${it.value}:${it.num}")
    Patch.byId(table, "one", Map("value" -> "byId"), conn)
    Patch.byFields(table, List(Field.equal("num", 4)), Map("value" -> "byFields"), conn)
    Patch.byContains(table, Map("sub" -> Map("bar" -> "red")), Map("value" -> "byContains", "num" -> 5), conn)
    Patch.byJsonPath(table, "$.num ? (@ == 18)", Map("num" -> 19), conn)
    // One is patched by ID, three by its num of 4, four by its red sub-document and five by its
    // num of 18; two keeps its values.
    assertEquals(List("five:purple:19", "four:byContains:5", "one:byId:0", "three:byFields:4", "two:another:10"),
      values)
  }
