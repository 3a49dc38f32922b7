package solutions.bitbadger.documents.java

import java.sql.{ Connection, PreparedStatement }

import scala.jdk.CollectionConverters.*

import com.fasterxml.jackson.core.JsonProcessingException
import org.postgresql.util.PGobject

import solutions.bitbadger.documents.{ Configuration, DocumentException, Parameter, ParameterType }

/**
 * Functions to create parameters and bind them to statements
 */
object Parameters:

  /** A `:name` in a query; a name that follows a colon is part of a `::type` cast */
  private val namePattern = "(?<!:):\\w+".r

  /**
   * Create a parameter for a JSONB document
   *
   * @param name The name of the parameter
   * @param value The value of the parameter, to be serialized to JSON
   * @tparam A The type of the value
   * @return A parameter with the given name and the value's JSON
   * @throws DocumentException If the value cannot be serialized
   */
  def json[A](name: String, value: A): Parameter[String] =
    try Parameter(name, ParameterType.JSON, Configuration.objectMapper.writeValueAsString(value))
    catch case ex: JsonProcessingException => throw DocumentException(s"Unable to serialize the value of $name", ex)

  /**
   * Replace the `:name` of each parameter in the query with `?`
   *
   * @param query The query in which names should be replaced
   * @param parameters The parameters that should be sent to the query
   * @return The query with the parameters' names replaced with JDBC-compatible `?`
   */
  def replaceNamesInQuery(query: String, parameters: java.util.List[Parameter[?]]): String =
    val names = parameters.asScala.map(_.name).toSet
    namePattern.replaceSomeIn(query, it => Option.when(names.contains(it.matched))("?"))

  /**
   * Create a `PreparedStatement` with the given parameters, each bound where its name stands in the query
   *
   * @param conn The connection on which the statement will be executed
   * @param query The query to be executed
   * @param parameters The parameters to use for the statement
   * @return A prepared statement prepared from the query with its parameters applied
   */
  def apply(conn: Connection, query: String, parameters: java.util.List[Parameter[?]]): PreparedStatement =
    val byName = parameters.asScala.map(it => it.name -> it).toMap
    val stmt = conn.prepareStatement(replaceNamesInQuery(query, parameters))
    namePattern.findAllIn(query).flatMap(byName.get).zipWithIndex.foreach((param, idx) =>
      param.parameterType match
        case ParameterType.STRING => stmt.setString(idx + 1, param.value.toString)
        case ParameterType.NUMBER => stmt.setBigDecimal(idx + 1, java.math.BigDecimal(param.value.toString))
        case ParameterType.JSON =>
          val json = PGobject()
          json.setType("jsonb")
          json.setValue(param.value.toString)
          stmt.setObject(idx + 1, json))
    stmt

  /**
   * Create parameters for the given field names
   *
   * @param names The names for which parameters should be constructed
   * @param parameterName The name of the parameter, to which each field's index is appended
   * @return A list of text parameters (`:name0`, `:name1`, ...) whose values are the field names
   */
  def fieldNames(names: java.util.List[String], parameterName: String): java.util.List[Parameter[?]] =
    names.asScala.zipWithIndex
      .map[Parameter[?]]((name, idx) => Parameter(s"$parameterName$idx", ParameterType.STRING, name)).asJava
