// Stand-in for the question-database file server (files.example), not the real server.
package example.files;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Serves /APPS/BDD/1Resposta/[proves/]SOLA_<LANG>.zip, built from stubs/example/files/<LANG>.txt
 * (lines "dificultat|pregunta|solucio", # comments).
 */
public class QuestionFileServer {

	private static final Pattern RUTA = Pattern.compile("/APPS/BDD/1Resposta/(proves/)?(SOLA_([A-Z]{2}))\\.zip");

	private final HttpServer server;

	private QuestionFileServer(HttpServer server) {
		this.server = server;
	}

	public static QuestionFileServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("stub.port", 18089)), 0);
		server.createContext("/", QuestionFileServer::serve);
		server.start();
		return new QuestionFileServer(server);
	}

	public void stop() {
		server.stop(0);
	}

	private static void serve(HttpExchange exchange) {
		try {
			Matcher m = RUTA.matcher(exchange.getRequestURI().getPath());
			File llista = new File("stubs/example/files/" + (m.matches() ? m.group(3) : "") + ".txt");
			if (m.matches() && llista.isFile()) {
				byte[] zip = zip(m.group(2), llista);
				exchange.getResponseHeaders().set("Content-Type", "application/zip");
				exchange.sendResponseHeaders(200, zip.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(zip);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
		} catch (Exception e) {
			// the client sees a dropped connection
			e.printStackTrace();
		} finally {
			exchange.close();
		}
	}

	// The SQLite file, made by Android's own SQLiteDatabase, zipped as <name>.rar
	private static byte[] zip(String nom, File llista) throws Exception {
		File bdd = File.createTempFile(nom, ".rar");
		bdd.delete();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(bdd, null);
		db.execSQL("CREATE TABLE preguntes (dificultat INTEGER, pregunta TEXT, solucio TEXT)");
		for (String linia : Files.readAllLines(llista.toPath(), StandardCharsets.UTF_8)) {
			String[] camps = linia.split("\\|");
			if (linia.startsWith("#") || camps.length != 3) {
				continue;
			}
			ContentValues valors = new ContentValues();
			valors.put("dificultat", Integer.parseInt(camps[0].trim()));
			valors.put("pregunta", encrypt(camps[1].trim()));
			valors.put("solucio", encrypt(camps[2].trim()));
			db.insert("preguntes", null, valors);
		}
		db.close();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry(nom + ".rar"));
			zip.write(Files.readAllBytes(bdd.toPath()));
			zip.closeEntry();
		}
		bdd.delete();
		return bytes.toByteArray();
	}

	// What SelectsBDD.decrypt reads: PBEWithMD5AndDES, 8 zero salt bytes, 20 iterations, UTF-8, Base64
	private static String encrypt(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("PBEWithMD5AndDES");
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(new PBEKeySpec("YOUR_SECRET_KEY".toCharArray())), new PBEParameterSpec(new byte[8], 20));
		return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}

}
