package solutions.bitbadger.documents.scala

import java.sql.{ Connection, DriverManager }

import scala.util.Using

/** A sub-document of the test documents */
case class SubDocument(foo: String, bar: String)

/** The test documents */
case class TestDocument(id: String, value: String, num: Int, sub: Option[SubDocument] = None)

/** A table of five test documents in the local PostgreSQL, made anew for each test */
object TestDb:

  /** The connection URL of the local PostgreSQL that scripts/postgres-setup.sh makes ready */
  val url: String = sys.env.getOrElse("DOCUMENTS_DB_URL",
    "jdbc:postgresql://localhost:5432/documents?user=documents&password=documents")

  /** The name of the test table */
  val table = "test_document"

  /** Give the test a connection and a table of the five test documents; drop the table afterward */
  def withTable(test: Connection => Unit): Unit =
    Using.resource(DriverManager.getConnection(url)) { conn =>
      Using.resource(conn.createStatement())(_.execute(s"DROP TABLE IF EXISTS $table; CREATE TABLE $table (data JSONB);"
        + s"CREATE UNIQUE INDEX ${table}_key ON $table ((data->>'id'))"))
      List(TestDocument("one", "FIRST", 0), TestDocument("two", "another", 10, Some(SubDocument("green", "blue"))),
        TestDocument("three", "", 4), TestDocument("four", "purple", 17, Some(SubDocument("green", "red"))),
        TestDocument("five", "purple", 18)).foreach(doc =>
          Document.insert(table, if doc.sub.isEmpty then Map("id" -> doc.id, "value" -> doc.value, "num" -> doc.num)
            else doc, conn))
      try test(conn) finally Using.resource(conn.createStatement())(_.execute(s"DROP TABLE $table"))
    }

