package solutions.bitbadger.documents.scala

import java.sql.{ Connection, PreparedStatement, ResultSet, SQLException }

import scala.util.Using

import solutions.bitbadger.documents.{ DocumentException, Parameter }

/**
 * Functions to run queries; statements and result sets are closed, the connection is left open
 */
object Custom:

  /**
   * Retrieve every row of a query that takes no parameters
   *
   * @param query The query to be run
   * @param conn The connection on which the query should be run
   * @param mapper The function that turns a row into a document
   * @tparam Doc The type of the document
   * @return The documents from every row
   * @throws DocumentException If the query fails
   */
  def list[Doc](query: String, conn: Connection, mapper: ResultSet => Doc): List[Doc] =
    list(query, Nil, conn, mapper)

  /**
   * Retrieve every row of a query
   *
   * @param query The query to be run
   * @param parameters The parameters for the query
   * @param conn The connection on which the query should be run
   * @param mapper The function that turns a row into a document
   * @tparam Doc The type of the document
   * @return The documents from every row
   * @throws DocumentException If the query fails
   */
  def list[Doc](query: String, parameters: Seq[Parameter[?]], conn: Connection, mapper: ResultSet => Doc): List[Doc] =
    run(query, parameters, conn)(stmt =>
      Using.resource(stmt.executeQuery())(rs => Iterator.continually(rs).takeWhile(_.next()).map(mapper).toList))

  /**
   * Retrieve the first row of a query (the database sends no other row)
   *
   * @param query The query to be run
   * @param parameters The parameters for the query
   * @param conn The connection on which the query should be run
   * @param mapper The function that turns a row into a document
   * @tparam Doc The type of the document
   * @return The document from the first row, or `None` if there are no rows
   * @throws DocumentException If the query fails
   */
  def single[Doc](query: String, parameters: Seq[Parameter[?]], conn: Connection, mapper: ResultSet => Doc)
      : Option[Doc] =
    run(query, parameters, conn)(stmt =>
      stmt.setMaxRows(1)
      Using.resource(stmt.executeQuery())(rs => Option.when(rs.next())(mapper(rs))))

  /**
   * Run a statement that returns no rows
   *
   * @param query The statement to be run
   * @param parameters The parameters for the statement
   * @param conn The connection on which the statement should be run
   * @throws DocumentException If the statement fails
   */
  def nonQuery(query: String, parameters: Seq[Parameter[?]], conn: Connection): Unit =
    run(query, parameters, conn)(_.executeUpdate())

  /**
   * Prepare a statement, hand it to a function, and close it
   *
   * @param query The query to be prepared
   * @param parameters The parameters for the query
   * @param conn The connection on which the query should be prepared
   * @param f The function that runs the statement
   * @tparam A The type of the function's result
   * @return The function's result
   * @throws DocumentException If the database reports a failure
   */
  private def run[A](query: String, parameters: Seq[Parameter[?]], conn: Connection)(f: PreparedStatement => A): A =
    try Using.resource(Parameters(conn, query, parameters))(f)
    catch case ex: SQLException => throw DocumentException(s"Unable to run query: $query", ex)
