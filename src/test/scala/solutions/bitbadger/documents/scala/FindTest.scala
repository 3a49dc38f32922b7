/*
 * Checks each Find form: listing with and without an ordering, lookup by text and by numeric ID,
 * matching by fields, by containment and by JSON Path, and the first forms that take one row by an
 * ordering. Each test runs on the five test documents; the forms without a connection use the
 * configured connection string.
 */
package solutions.bitbadger.documents.scala

import scala.util.Using

import org.junit.jupiter.api.Assertions.{ assertEquals, assertThrows }
import org.junit.jupiter.api.Test

import solutions.bitbadger.documents.{ Comparison, Configuration, DocumentException, Field, FieldMatch, Op }

import TestDb.{ table, withTable }

/** A document whose ID is a number */
case class NumberIdDocument(id: Int, value: String)

class FindTest:

  /**
   * Used only as an ordering, so only the name id counts and the sort is by the text of id.
   */
  private val byId = List(Field.equal("id", ""))

  @Test
  def allReturnsEveryDocumentInTheGivenOrder(): Unit = withTable { conn =>
    assertEquals(5, Find.all[TestDocument](table, conn).size)
    assertEquals(List("five", "four", "one", "three", "two"), Find.all[TestDocument](table, byId, conn).map(_.id))
  }

  @Test
  def byIdReturnsTheDocumentOrNone(): Unit = withTable { conn =>
    assertEquals(Some(TestDocument("two", "another", 10, Some(SubDocument("green", "blue")))),
      Find.byId[String, TestDocument](table, "two", conn))
    assertEquals(None, Find.byId[String, TestDocument](table, "six", conn))
    // Clears out the text ids first, because the numeric lookup casts each row's id to numeric.
    Using.resource(conn.createStatement())(_.execute(s"DELETE FROM $table"))
    Document.insert(table, NumberIdDocument(18, "number"), conn)
    // 18 is a Number, so the where clause compares the id as a number, not as text.
    assertEquals(Some(NumberIdDocument(18, "number")), Find.byId[Int, NumberIdDocument](table, 18, conn))
  }

  @Test
  def byFieldsMatchesAllAnyExistsAndNotExists(): Unit = withTable { conn =>
    assertEquals(List("five"), Find.byFields[TestDocument](table,
      List(Field.equal("value", "purple"), Field.equal("num", 18)), Some(FieldMatch.ALL), conn).map(_.id))
    assertEquals(List("one", "two"), Find.byFields[TestDocument](table,
      List(Field.equal("num", 0), Field.equal("value", "another")), Some(FieldMatch.ANY), byId, conn).map(_.id))
    // Only four and two were stored with a sub key; the others were inserted as maps without one.
    assertEquals(List("four", "two"),
      Find.byFields[TestDocument](table, List(Field("sub", Comparison(Op.EXISTS, ""))), byId, conn).map(_.id))
    assertEquals(List("five", "one", "three"),
      Find.byFields[TestDocument](table, List(Field("sub", Comparison(Op.NOT_EXISTS, ""))), byId, conn).map(_.id))
    // A field name with an apostrophe must be written into the equality, the existence check and
    // the ordering with the apostrophe doubled.
    Document.insert(table, Map("id" -> "six", "it's" -> "yes"), conn)
    assertEquals(List("six"), Find.byFields[Map[String, String]](table, List(Field.equal("it's", "yes"),
      Field("it's", Comparison(Op.EXISTS, ""))), None, List(Field.equal("it's", "")), conn).map(_("id")))
  }

  @Test
  def byContainsAndByJsonPathReturnTheMatches(): Unit = withTable { conn =>
    assertEquals(List("five", "four"),
      Find.byContains[TestDocument, Map[String, String]](table, Map("value" -> "purple"), byId, conn).map(_.id))
    assertEquals(List("four", "two"), Find.byJsonPath[TestDocument](table, "$.num ? (@ >= 10 && @ < 18)", byId, conn)
      .map(_.id))
  }

  @Test
  def firstFormsPickByTheOrderOrGiveNone(): Unit = withTable { conn =>
    val purple = List(Field.equal("value", "purple"))
    // Ordering by the text of num puts 17 before 18, so four comes first; ordered by id, five
    // does.
    assertEquals(Some("four"), Find.firstByFields[TestDocument](table, purple, List(Field.equal("num", 0)), conn)
      .map(_.id))
    assertEquals(Some("five"), Find.firstByFields[TestDocument](table, purple, byId, conn).map(_.id))
    assertEquals(None, Find.firstByFields[TestDocument](table, List(Field.equal("value", "absent")), conn))
    assertEquals(Some("five"),
      Find.firstByContains[TestDocument, Map[String, String]](table, Map("value" -> "purple"), byId, conn).map(_.id))
    assertEquals(None, Find.firstByContains[TestDocument, Map[String, Int]](table, Map("num" -> 99), conn))
    // Two and four both have foo green; ordered by value, another sorts before purple.
    assertEquals(Some("two"), Find.firstByJsonPath[TestDocument](table, "$.sub.foo ? (@ == \"green\")",
      List(Field.equal("value", "")), conn).map(_.id))
    assertEquals(None, Find.firstByJsonPath[TestDocument](table, "$.num ? (@ > 100)", conn))
  }

  @Test
  def connectionFreeFormsUseTheConfiguredUrl(): Unit = withTable { _ =>
    // With no connection string configured, the form without a connection fails with
    // DocumentException.
    assertThrows(classOf[DocumentException], () => Find.all[TestDocument](table))
    Configuration.connectionString = TestDb.url
    try assertEquals(Some("three"), Find.byId[String, TestDocument](table, "three").map(_.id))
    finally Configuration.connectionString = null
  }
