/*
 * Stand-in for the game's login server, which can't be had here: an HTTPS server on
 * 127.0.0.1:443 that answers the login verification POST /apis/a30400. It decodes the form field
 * data with J8Util and answers, encoded the same way, a JSON computed from the request. Its key
 * store is the one named by javax.net.ssl.keyStore (a certificate for login.example made by the
 * build); stubs/hosts points login.example at this machine.
 */
package example.login;

import com.fkcq.common.J8Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginServer {

	private static HttpsServer server;

	/** Starts the server once; later calls find it running. */
	public static synchronized void start() throws IOException, GeneralSecurityException {
		if (server != null) {
			return;
		}
		char[] password = System.getProperty("javax.net.ssl.keyStorePassword").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.keyStore"))) {
			keys.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);

		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/apis/a30400", LoginServer::verify);
		server.start();
	}

	private static void verify(HttpExchange exchange) throws IOException {
		String data = "";
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String field : form.split("&")) {
			if (field.startsWith("data=")) {
				data = URLDecoder.decode(field.substring(5), "UTF-8");
			}
		}
		byte[] reply = J8Util.encodeString(answer(J8Util.decodeString(data))).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	private static String answer(String request) {
		try {
			JSONObject login = new JSONObject(request);
			String userId = login.optString("userId");
			if (userId.isEmpty() || login.optString("token").isEmpty()) {
				return new JSONObject().put("code", 1).put("msg", "userId and token are required").toString();
			}
			return new JSONObject().put("code", 0).put("msg", "ok").put("userId", userId).toString();
		} catch (JSONException e) {
			return "{\"code\":2,\"msg\":\"bad request\"}";
		}
	}
}
