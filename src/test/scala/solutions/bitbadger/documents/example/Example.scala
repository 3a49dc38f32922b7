/*
 * Runs the library end to end on a throwaway table of books: it writes them with insert, save and
 * update, then reads, checks, patches and deletes them, printing each result. Each library call
 * here takes no connection and opens one from the configured connection string, so that string is
 * set first. The finally block drops the table whether or not a step throws.
 */
package solutions.bitbadger.documents.example

import java.io.PrintWriter

import scala.util.Using

import solutions.bitbadger.documents.{ Configuration, Field, FieldMatch }
import solutions.bitbadger.documents.scala.{ Delete, Document, Exists, Find, Json, Patch }

/** A document for the example */
case class Book(id: String, title: String, year: Int, tags: List[String])

/** A short run of the library against the PostgreSQL at DOCUMENTS_DB_URL (default: the local one) */
object Example:

  /**
   * Run the example
   *
   * @param args Not used
   */
  def main(args: Array[String]): Unit =
    Configuration.connectionString = sys.env.getOrElse("DOCUMENTS_DB_URL",
      "jdbc:postgresql://localhost:5432/documents?user=documents&password=documents")
    val table = "example_book"
    // Opens and closes its own connection and statement for each SQL text it runs.
    def run(sql: String): Unit = Using.resource(Configuration.dbConn())(conn =>
      Using.resource(conn.createStatement())(_.execute(sql)))
    // The unique index on the id text keeps one row per id, so the second save of b2 replaces it
    // instead of adding a copy.
    run(s"CREATE TABLE $table (data JSONB NOT NULL); CREATE UNIQUE INDEX ${table}_key ON $table ((data->>'id'))")
    try
      Document.insert(table, Book("b1", "Dune", 1965, List("sf")))
      Document.insert(table, Book("b2", "Emma", 1815, List("romance")))
      Document.insert(table, Book("b3", "Ubik", 1969, List("sf")))
      Document.save(table, Book("b4", "Beloved", 1987, List("history")))
      Document.save(table, Book("b2", "Emma", 1815, List("romance", "classic")))
      Document.update(table, "b3", Book("b3", "Ubik", 1969, List("sf", "classic")))
      // As an ordering only the field name counts, so the empty value is never used and results
      // sort by the text of title.
      val byTitle = List(Field.equal("title", ""))
      println(s"all by title:      ${Find.all[Book](table, byTitle)}")
      println(s"by ID b2:          ${Find.byId[String, Book](table, "b2")}")
      val yearOrTitle = List(Field.equal("year", 1969), Field.equal("title", "Emma"))
      // With ANY, b3 matches by year (1969 is a Number, so it compares numerically) and b2 matches
      // by title.
      println(s"by fields:         ${Find.byFields[Book](table, yearOrTitle, Some(FieldMatch.ANY), byTitle)}")
      println(s"by containment:    ${Find.byContains[Book, Map[String, List[String]]](table, Map("tags" -> List("sf")))}")
      println(s"by JSON Path:      ${Find.byJsonPath[Book](table, "$.year ? (@ < 1900)")}")
      // Both matches sort by title, so Emma (b2) comes before Ubik and is the one printed.
      println(s"first by fields:   ${Find.firstByFields[Book](table, yearOrTitle, Some(FieldMatch.ANY), byTitle)}")
      println(s"b4 exists:         ${Exists.byId(table, "b4")}")
      Patch.byId(table, "b4", Map("year" -> 1988))
      println(s"b4 patched:        ${Find.byId[String, Book](table, "b4")}")
      Delete.byId(table, "b1")
      println(s"b1 after delete:   ${Exists.byId(table, "b1")}")
      println(s"JSON of b2:        ${Json.byId(table, "b2")}")
      val out = PrintWriter(System.out)
      out.print("JSON of all:       ")
      Json.writeAll(table, out, byTitle)
      out.println()
      // A PrintWriter over standard output buffers its text, so without this flush the JSON may
      // never be printed.
      out.flush()
    finally run(s"DROP TABLE $table")
