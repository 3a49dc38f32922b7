/*
 * Checks the parameter helpers: naming fields, replacing names in a query with JDBC placeholders,
 * binding values into a live statement, and numbering plain names.
 */
package solutions.bitbadger.documents.scala

import java.sql.DriverManager

import scala.util.Using

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

import solutions.bitbadger.documents.{ Comparison, Field, Op, Parameter, ParameterType }

class ParametersTest:

  @Test
  def nameFieldsKeepsGivenNamesAndSkipsExistenceChecks(): Unit =
    val named = Parameters.nameFields(List(Field.equal("a", 1), Field.equal("b", 2, ":given"),
      Field("c", Comparison(Op.EXISTS, "")), Field("d", Comparison(Op.NOT_EXISTS, "")), Field.equal("e", 3)))
    // The counter moves only for fields it names, so e gets :field1; a given name is kept and the
    // existence checks get none.
    assertEquals(List(":field0", ":given", null, null, ":field1"), named.map(_.getParameterName))

  @Test
  def replaceNamesInQueryReplacesWholeNamesOnly(): Unit =
    val params = List(Parameter(":field1", ParameterType.STRING, "x"), Parameter(":field10", ParameterType.NUMBER, 10),
      Parameter(":jsonb", ParameterType.STRING, "y"))
    // :field1 is not matched inside :field10, the ::jsonb cast stays intact, and :other, which has
    // no parameter, is left as written.
    assertEquals("SELECT ? || ?::jsonb, ?, :other",
      Parameters.replaceNamesInQuery("SELECT :field10 || :field1::jsonb, :jsonb, :other", params))

  @Test
  def applyBindsEachValueWhereItsNameStands(): Unit =
    Using.resource(DriverManager.getConnection(TestDb.url)) { conn =>
      val params = List(Parameter(":a", ParameterType.STRING, "text"), Parameter(":b", ParameterType.NUMBER, 7),
        Parameter(":c", ParameterType.JSON, """{"k": 1}"""))
      // Values are bound where their names stand in the query (c, then b, then a), not in the
      // list's order.
      Using.resource(Parameters(conn, "SELECT :c->>'k', :b + 1, :a", params)) { stmt =>
        val rs = stmt.executeQuery()
        rs.next()
        assertEquals(List("1", "8", "text"), List(rs.getString(1), rs.getString(2), rs.getString(3)))
      }
    }

  @Test
  def fieldNamesNumbersEachName(): Unit =
    assertEquals(List(Parameter(":name0", ParameterType.STRING, "x"), Parameter(":name1", ParameterType.STRING, "y")),
      Parameters.fieldNames(List("x", "y")).toList)
