package solutions.bitbadger.documents.scala

import java.sql.{ Connection, PreparedStatement }
import java.util.ArrayList

import scala.collection.mutable.{ Buffer, ListBuffer }

import solutions.bitbadger.documents.{Field, Op, Parameter, ParameterName}

/**
 * Helper functions for creating parameters
 */
object Parameters:
  
  import scala.jdk.CollectionConverters.*
  
  import solutions.bitbadger.documents.java.Parameters as JavaParameters
  
  /**
   * Assign parameter names to the given fields where they are not present
   * 
   * @param fields The fields which should be named
   * @return The given fields with parameter names filled
   */
  def nameFields(fields: Seq[Field[?]]): Seq[Field[?]] =
    // The name generator is created once, outside the map, so every `derive` call for this batch
    // uses the same instance.
    val name = ParameterName()
    // The output keeps the input's order and length. Fields that already carry a non-empty name
    // pass through unchanged.
    fields.map(it =>
      // EXISTS / NOT_EXISTS comparisons take no parameter, so they are not named
      if (it.getParameterName == null || it.getParameterName.isEmpty)
          && !List(Op.EXISTS, Op.NOT_EXISTS).contains(it.getComparison.getOp) then
        it.withParameterName(name.derive(null))
      else it)

  /**
   * Create a parameter for a JSONB document
   * 
   * @param name The name of the parameter
   * @param value The value of the parameter
   * @return A parameter with the given name and value as JSONB
   */
  def json[A](name: String, value: A): Parameter[String] =
    JavaParameters.json(name, value)
  
  /**
   * Append field parameters to the given parameter buffer
   * 
   * @param fields The fields from which parameters should be appended
   * @param existing Any existing parameters (defaults to an empty buffer); this buffer is appended to
   * @return The buffer of parameters with field parameters appended
   */
  def addFields(fields: Seq[Field[?]], existing: Buffer[Parameter[?]] = ListBuffer()): Buffer[Parameter[?]] =
    // `existing` is mutated and also returned. The default ListBuffer is built anew on each call,
    // so calls that omit it never share state. Each field writes into its own fresh ArrayList,
    // whose contents are then copied across in field order.
    fields.foreach(it => it.appendParameter(ArrayList()).forEach(p => existing.append(p)))
    existing

  /**
   * Replace the `:name` portion of parameter names in the query with `?`
   * 
   * @param query The query in which names should be replaced
   * @param parameters The parameters that should be sent to the query
   * @return The query with the `:name` parameters replaced with JDBC-compatible `?`
   */
  def replaceNamesInQuery(query: String, parameters: Seq[Parameter[?]]): String =
    JavaParameters.replaceNamesInQuery(query, parameters.asJava)
  
  /**
   * Create a `PreparedStatement` with the given parameters
   * 
   * @param conn The connection on which the statement will be executed
   * @param query The query to be executed
   * @param parameters The parameters to use for the statement
   * @return A prepared statement prepared from the query with its parameters applied
   */
  def apply(conn: Connection, query: String, parameters: Seq[Parameter[?]]): PreparedStatement =
    // Naming this `apply` lets callers write `Parameters(conn, query, params)`.
    JavaParameters.apply(conn, query, parameters.asJava)
  
  /**
   * Create parameters for the given field names
   * 
   * @param names The names for which parameters should be constructed
   * @param parameterName The name of the parameter for the field name (defaults to ":name")
   * @return A buffer of parameters with the key as the parameter name and the field name as the value
   */
  def fieldNames(names: Seq[String], parameterName: String = ":name"): Buffer[Parameter[?]] =
    // The result is converted into a mutable Buffer so it can be passed to `addFields` as its
    // `existing` buffer.
    JavaParameters.fieldNames(names.asJava, parameterName).asScala.toBuffer
