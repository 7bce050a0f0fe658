/*
 * A stand-in for the applet's web server (ASP pages with the company directory behind them), which
 * can't be had here; it serves the applet on this machine, for trying it and for the tests. It
 * listens on 127.0.0.1, on the port of the setting stub.port (8080 when not set), and answers:
 *   selectemp.asp  runs the posted queryString on the directory and answers the rows in
 *                  RecordSet's XML format;
 *   ActionASP.asp  runs each posted value named sql as one SQL statement, in the order posted,
 *                  and answers how many rows each changed, one number a line;
 *   phonelist.xls  the phone list of the directory as it is now, as tab-separated text for Excel;
 *   images/*.jpg   the photos in stubs/images;
 *   employee.jnlp  src/main/jnlp/employee.jnlp with its codebase filled in, and employee.jar,
 *                  the applet built into target/.
 * The directory is an H2 database in memory, case-insensitive, loaded at start from
 * stubs/employee.sql. Paths are taken from the project's root, where it is started.
 */
package stubs;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.h2.tools.RunScript;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class DirectoryServer {

  private static final String PHONE_LIST = "select cn, telephonenumber, mobile, pager, mail,"
      + " physicalDeliveryOfficeName, title, department, l from employee order by cn";

  private final Connection db;
  private final HttpServer server;

  /** Loads the directory and starts serving on the port; 0 takes a free one. */
  public DirectoryServer(int port) throws Exception {
    db = DriverManager.getConnection("jdbc:h2:mem:;IGNORECASE=TRUE");
    try (Reader data = Files.newBufferedReader(Paths.get("stubs/employee.sql"))) {
      RunScript.execute(db, data);
    }
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/selectemp.asp", this::select);
    server.createContext("/ActionASP.asp", this::action);
    server.createContext("/phonelist.xls", this::phoneList);
    server.createContext("/", this::file);
    server.start();
  }

  public int getPort() {
    return server.getAddress().getPort();
  }

  public void stop() throws SQLException {
    server.stop(0);
    db.close();
  }

  public static void main(String[] args) throws Exception {
    DirectoryServer directory = new DirectoryServer(Integer.getInteger("stub.port", 8080));
    System.out.println("Serving http://127.0.0.1:" + directory.getPort() + "/employee.jnlp");
  }

  private void select(HttpExchange exchange) throws IOException {
    String query = URLDecoder.decode(body(exchange).trim().substring("queryString=".length()), UTF_8);
    // Each row opens with a newrow marker and a line break, which RecordSet takes as the end of
    // the row before; no other text stands between the elements.
    StringBuilder xml = new StringBuilder("<recordset>");
    try (Statement statement = db.createStatement(); ResultSet rows = statement.executeQuery(query)) {
      int count = rows.getMetaData().getColumnCount();
      xml.append("<FieldCount>").append(count).append("</FieldCount>");
      for (int i = 1; i <= count; i++) {
        xml.append("<Field>").append(encode(rows.getMetaData().getColumnLabel(i))).append("</Field>");
      }
      while (rows.next()) {
        xml.append("<newrow></newrow>\n");
        for (int i = 1; i <= count; i++) {
          xml.append("<value>").append(encode(rows.getString(i))).append("</value>");
        }
      }
    } catch (SQLException e) {
      answer(exchange, 500, "text/plain", e.getMessage());
      return;
    }
    answer(exchange, 200, "text/xml", xml.append("</recordset>").toString());
  }

  private void action(HttpExchange exchange) throws IOException {
    StringBuilder counts = new StringBuilder();
    try (Statement statement = db.createStatement()) {
      // A form body of name=value& pairs; each value named sql runs, in the order posted.
      for (String pair : body(exchange).split("&")) {
        String[] nameValue = pair.split("=", 2);
        if (nameValue.length == 2 && URLDecoder.decode(nameValue[0], UTF_8).equals("sql")) {
          counts.append(statement.executeUpdate(URLDecoder.decode(nameValue[1], UTF_8))).append('\n');
        }
      }
    } catch (SQLException e) {
      answer(exchange, 500, "text/plain", counts + e.getMessage());
      return;
    }
    answer(exchange, 200, "text/plain", counts.toString());
  }

  private void phoneList(HttpExchange exchange) throws IOException {
    StringBuilder list = new StringBuilder(
        "Name\tPhone\tMobile\tPager\tEmail\tOffice\tTitle\tDepartment\tCity\n");
    try (Statement statement = db.createStatement(); ResultSet rows = statement.executeQuery(PHONE_LIST)) {
      while (rows.next()) {
        for (int i = 1; i <= 9; i++) {
          String value = rows.getString(i);
          list.append(value == null ? "" : value).append(i < 9 ? '\t' : '\n');
        }
      }
    } catch (SQLException e) {
      answer(exchange, 500, "text/plain", e.getMessage());
      return;
    }
    answer(exchange, 200, "application/vnd.ms-excel", list.toString());
  }

  private void file(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    Path photo = Paths.get("stubs/images", path.substring(path.lastIndexOf('/') + 1));
    if (path.equals("/employee.jnlp")) {
      String jnlp = new String(Files.readAllBytes(Paths.get("src/main/jnlp/employee.jnlp")), UTF_8);
      String codebase = "http://127.0.0.1:" + getPort() + "/";
      answer(exchange, 200, "application/x-java-jnlp-file", jnlp.replace("$$codebase", codebase));
    } else if (path.equals("/employee.jar")) {
      answer(exchange, 200, "application/java-archive", Files.readAllBytes(Paths.get("target/employee.jar")));
    } else if (path.startsWith("/images/") && Files.isRegularFile(photo)) {
      answer(exchange, 200, "image/jpeg", Files.readAllBytes(photo));
    } else {
      answer(exchange, 404, "text/plain", "Not found: " + path);
    }
  }

  /** URL-encodes a value once; SQL NULL is the text null. */
  private static String encode(String value) {
    return value == null ? "null" : URLEncoder.encode(value, UTF_8);
  }

  private static String body(HttpExchange exchange) throws IOException {
    return new String(exchange.getRequestBody().readAllBytes(), UTF_8);
  }

  private static void answer(HttpExchange exchange, int status, String type, String text) throws IOException {
    answer(exchange, status, type, text.getBytes(UTF_8));
  }

  private static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
    boolean head = exchange.getRequestMethod().equals("HEAD");
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(status, head ? -1 : body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      if (!head) {
        out.write(body);
      }
    }
  }
}
