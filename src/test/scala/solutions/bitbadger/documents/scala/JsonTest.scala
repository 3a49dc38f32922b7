/*
 * Checks the Json forms, which return stored documents as JSON text: a list as an array, a single
 * document as an object. The write forms must send the same text to a PrintWriter. Each result is
 * compared as an exact string against the stored text of the test documents.
 */
package solutions.bitbadger.documents.scala

import java.io.{ PrintWriter, StringWriter }

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

import solutions.bitbadger.documents.{ Field, FieldMatch }

import TestDb.{ table, withTable }

class JsonTest:

  private val byId = List(Field.equal("id", ""))
  /**
   * The expected text follows the database's jsonb output, with keys in jsonb's stored order and a
   * space after each colon and comma.
   */
  private val two = """{"id": "two", "num": 10, "sub": {"bar": "blue", "foo": "green"}, "value": "another"}"""
  private val four = """{"id": "four", "num": 17, "sub": {"bar": "red", "foo": "green"}, "value": "purple"}"""
  private val five = """{"id": "five", "num": 18, "value": "purple"}"""

  /** What the given function writes to a PrintWriter */
  private def written(write: PrintWriter => Unit): String =
    // Collects in memory what the write form sends, so it can be compared with the text its twin
    // returns.
    val out = StringWriter()
    write(PrintWriter(out))
    out.toString

  @Test
  def allGivesTheArrayInTheGivenOrder(): Unit = withTable { conn =>
    // In id order, one and three fall between four and two, and array items are joined by a bare
    // comma.
    val others = """{"id": "one", "num": 0, "value": "FIRST"},{"id": "three", "num": 4, "value": ""}"""
    assertEquals(s"[$five,$four,$others,$two]", Json.all(table, byId, conn))
  }

  @Test
  def listFormsGiveTheMatchesOrAnEmptyArray(): Unit = withTable { conn =>
    assertEquals(s"[$five,$four]", Json.byFields(table, List(Field.equal("value", "purple")), byId, conn))
    // No purple document has num 0, so ALL gives the empty array.
    assertEquals("[]", Json.byFields(table, List(Field.equal("value", "purple"), Field.equal("num", 0)),
      Some(FieldMatch.ALL), conn))
    assertEquals(s"[$four,$two]", Json.byContains(table, Map("sub" -> Map("foo" -> "green")), byId, conn))
    assertEquals("[]", Json.byContains(table, Map("value" -> "green"), conn))
    assertEquals(s"[$two]", Json.byJsonPath(table, "$.num ? (@ == 10)", conn))
    assertEquals("[]", Json.byJsonPath(table, "$.num ? (@ > 100)", byId, conn))
  }

  @Test
  def byIdGivesTheDocumentOrAnEmptyObject(): Unit = withTable { conn =>
    assertEquals(five, Json.byId(table, "five", conn))
    assertEquals("{}", Json.byId(table, "six", conn))
  }

  @Test
  def firstFormsPickByTheOrderOrGiveAnEmptyObject(): Unit = withTable { conn =>
    val purple = List(Field.equal("value", "purple"))
    assertEquals(five, Json.firstByFields(table, purple, byId, conn))
    // Ordering by the text of num puts four (17) before five (18).
    assertEquals(four, Json.firstByFields(table, purple, List(Field.equal("num", 0)), conn))
    assertEquals("{}", Json.firstByFields(table, List(Field.equal("value", "none")), conn))
    assertEquals(four, Json.firstByContains(table, Map("sub" -> Map("foo" -> "green")), byId, conn))
    assertEquals("{}", Json.firstByContains(table, Map("num" -> 99), conn))
    assertEquals(five, Json.firstByJsonPath(table, "$.num ? (@ > 15)", byId, conn))
    assertEquals("{}", Json.firstByJsonPath(table, "$.num ? (@ > 100)", conn))
  }

  @Test
  def writeFormsWriteWhatTheirTwinsReturn(): Unit = withTable { conn =>
    assertEquals(Json.all(table, byId, conn), written(Json.writeAll(table, _, byId, conn)))
    assertEquals(four,
      written(Json.writeFirstByJsonPath(table, _, "$.num ? (@ > 15)", List(Field.equal("num", 0)), conn)))
    assertEquals("{}", written(Json.writeFirstByContains(table, _, Map("num" -> 99), conn)))
    assertEquals(two, written(Json.writeById(table, _, "two", conn)))
    // A missing ID writes nothing at all, where Json.byId returns {} for it.
    assertEquals("", written(Json.writeById(table, _, "six", conn)))
  }
