/*
 * Checks that insert, save and update store whole documents, that a database failure comes back as
 * DocumentException, and that every object also works when no connection is passed.
 */
package solutions.bitbadger.documents.scala

import org.junit.jupiter.api.Assertions.{ assertEquals, assertFalse, assertThrows, assertTrue }
import org.junit.jupiter.api.Test

import solutions.bitbadger.documents.{ Configuration, DocumentException, Field }

import TestDb.{ table, withTable }

class DocumentTest:

  private val byId = List(Field.equal("id", ""))

  @Test
  def insertAddsDocumentsAndRefusesADuplicateId(): Unit = withTable { conn =>
    Document.insert(table, TestDocument("six", "new", 6, Some(SubDocument("a", "b"))), conn)
    Document.insert(table, TestDocument("seven", "newer", 7), conn)
    assertEquals(Some(TestDocument("six", "new", 6, Some(SubDocument("a", "b")))),
      Find.byId[String, TestDocument](table, "six", conn))
    assertEquals(Some(TestDocument("seven", "newer", 7)), Find.byId[String, TestDocument](table, "seven", conn))
    // The unique index on id rejects the second six, and the failure surfaces as
    // DocumentException.
    assertThrows(classOf[DocumentException], () => Document.insert(table, TestDocument("six", "again", 0), conn))
  }

  @Test
  def saveReplacesAnExistingIdAndAddsANewOne(): Unit = withTable { conn =>
    Document.save(table, TestDocument("two", "changed", 2), conn)
    Document.save(table, TestDocument("six", "new", 6), conn)
    // The five starting documents plus six; saving two replaced its row instead of adding one.
    assertEquals(6, Find.all[TestDocument](table, conn).size)
    assertEquals(Some(TestDocument("two", "changed", 2)), Find.byId[String, TestDocument](table, "two", conn))
    assertEquals(Some(TestDocument("six", "new", 6)), Find.byId[String, TestDocument](table, "six", conn))
  }

  @Test
  def updateReplacesTheDocumentWithTheId(): Unit = withTable { conn =>
    Document.update(table, "one", TestDocument("one", "updated", 1), conn)
    assertEquals(Some(TestDocument("one", "updated", 1)), Find.byId[String, TestDocument](table, "one", conn))
    // Reading two back shows that the update left the other documents as they were.
    assertEquals(List("another"), Find.byFields[TestDocument](table, List(Field.equal("id", "two")), None, conn)
      .map(_.value))
  }

  @Test
  def aMissingTableThrowsDocumentException(): Unit = withTable { conn =>
    val ex = assertThrows(classOf[DocumentException], () => Exists.byId("no_such_table", "one", conn))
    // The cause carries the database's own message, which names the missing table.
    assertTrue(ex.getCause.getMessage.contains("no_such_table"))
  }

  @Test
  def everyObjectWorksWithoutAConnection(): Unit = withTable { conn =>
    // The table still comes from withTable's connection, but each call below opens its own
    // connection from this string.
    Configuration.connectionString = TestDb.url
    // The finally block sets the string back to null, so later tests again find no connection
    // configured.
    try
      Document.insert(table, TestDocument("six", "new", 6))
      Document.save(table, TestDocument("six", "saved", 6))
      Document.update(table, "six", TestDocument("six", "updated", 6))
      Patch.byId(table, "six", Map("num" -> 60))
      // 60 is a Number, so the match compares num numerically.
      assertTrue(Exists.byFields(table, List(Field.equal("num", 60))))
      Delete.byId(table, "six")
      assertFalse(Exists.byId(table, "six"))
    finally Configuration.connectionString = null
  }
