package solutions.bitbadger.documents.scala

import java.sql.ResultSet

import scala.reflect.ClassTag

import com.fasterxml.jackson.core.JsonProcessingException

import solutions.bitbadger.documents.{ Configuration, DocumentException }

/**
 * Functions to turn query results into documents
 */
object Results:

  /**
   * Read the `data` column of the current row into a document
   *
   * @param rs The result set, positioned on the row to be read
   * @param tag The class tag of the document type
   * @tparam Doc The type of the document
   * @return The document in the row
   * @throws DocumentException If the JSON cannot be read into the document type
   */
  def fromData[Doc](rs: ResultSet)(using tag: ClassTag[Doc]): Doc =
    try Configuration.objectMapper.readValue(rs.getString("data"), tag.runtimeClass).asInstanceOf[Doc]
    catch case ex: JsonProcessingException => throw DocumentException(s"Unable to read a ${tag.runtimeClass}", ex)
