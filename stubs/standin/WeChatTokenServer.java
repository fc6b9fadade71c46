package standin;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for WeChat's access-token server, on 127.0.0.1 and a free port; a run or a test starts
 * it, never the app. For a form with a code and grant_type=authorization_code it answers
 * access_token, openid and a unionid derived from the code; otherwise errcode and errmsg.
 */
public class WeChatTokenServer {

	private final HttpServer server;
	/** The last form posted, for a run or a test to read. */
	public volatile Map<String, String> lastForm;

	public WeChatTokenServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/sns/oauth2/access_token", exchange -> {
			Map<String, String> form = new HashMap<>();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : body.split("&")) {
				String[] kv = pair.split("=", 2);
				if (kv.length == 2)
					form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
			lastForm = form;
			String code = form.get("code");
			JSONObject answer = new JSONObject();
			try {
				if (code == null || code.isEmpty() || !"authorization_code".equals(form.get("grant_type"))) {
					answer.put("errcode", 40029).put("errmsg", "invalid code");
				} else {
					String unionid = UUID.nameUUIDFromBytes(("unionid:" + code).getBytes(StandardCharsets.UTF_8)).toString();
					answer.put("access_token", UUID.randomUUID().toString()).put("openid", "openid-" + unionid)
							.put("unionid", unionid);
				}
			} catch (org.json.JSONException e) {
				throw new IOException(e);
			}
			byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, out.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(out);
			}
		});
		server.start();
	}

	/** The address to give ThirdSDKContents.WX_ACCESS_TOKEN_URL. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/sns/oauth2/access_token?";
	}

	public void stop() {
		server.stop(0);
	}
}
