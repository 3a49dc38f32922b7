package solutions.bitbadger.documents

import _root_.java.sql.{ Connection, DriverManager, SQLException }

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.scala.DefaultScalaModule

/**
 * Settings for the library
 */
object Configuration:

  /** The name of the field that holds each document's ID */
  var idField = "id"

  /** The JDBC URL of the database that holds the documents (`null` until it is set) */
  var connectionString: String = null

  /** The mapper that turns documents into JSON and back */
  private[documents] val objectMapper = ObjectMapper().registerModule(DefaultScalaModule)

  /**
   * Open a connection to the configured database
   *
   * @return A new connection, which the caller closes
   * @throws DocumentException If the connection URL is not set, or the connection cannot be opened
   */
  def dbConn(): Connection =
    if connectionString == null then throw DocumentException("Please provide a connection string before connecting")
    try DriverManager.getConnection(connectionString)
    catch case ex: SQLException => throw DocumentException("Unable to connect to the database", ex)
