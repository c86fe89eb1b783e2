/*
 * Stand-in for the idiom web site www.leleketang.com/chengyu, which can't be reached here. The app
 * keeps its addresses; the JVM's proxy setting (http.proxyHost/http.proxyPort) sends them to this
 * local server, which builds category, search, detail and chain pages from idiomsite/idioms.txt
 * with the markup the app's jsoup parsers read.
 */
package idiomsite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IdiomSite {

	private static final String HOST = "www.leleketang.com";
	// MainInfoData 的 15 个分类
	private static final List<String> CATS = Arrays.asList("15", "26", "12", "24", "7", "19", "9",
			"16", "17", "18", "11", "23", "8", "22", "14");
	private static final int PAGE = 5;
	private static final Pattern CAT = Pattern.compile("/chengyu/cat(\\d+)(?:-t(\\d+))?-(\\d+)\\.shtml");
	private static final Pattern DETAIL = Pattern.compile("/chengyu/idiom_(\\d+)\\.shtml");

	// 每行: 成语, 拼音, 解释, 出处, 例子, 分类, 标签
	private final List<String[]> idioms = new ArrayList<String[]>();
	private final List<String> tags = new ArrayList<String>();
	private final HttpServer server;

	private IdiomSite(int port) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(
				IdiomSite.class.getResourceAsStream("idioms.txt"), StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null) {
			if (line.isEmpty() || line.startsWith("#")) continue;
			String[] f = line.split("\t");
			idioms.add(f);
			if (!tags.contains(f[6])) tags.add(f[6]);
		}
		in.close();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
	}

	public static IdiomSite start(int port) throws IOException {
		IdiomSite site = new IdiomSite(port);
		site.server.start();
		return site;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		IdiomSite site = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("IdiomSite on port " + site.port());
		System.out.println("-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + site.port());
	}

	private void handle(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
		String body = HOST.equals(host) ? page(uri.getPath(), query(uri.getRawQuery())) : null;
		byte[] bytes = (body != null ? body : "<html><body>404 Not Found</body></html>").getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		ex.sendResponseHeaders(body != null ? 200 : 404, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> map = new HashMap<String, String>();
		if (raw == null) return map;
		for (String part : raw.split("&")) {
			int eq = part.indexOf('=');
			String key = eq < 0 ? part : part.substring(0, eq);
			map.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
					eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return map;
	}

	// 返回页面内容, null 表示 404
	private String page(String path, Map<String, String> q) {
		Matcher m = CAT.matcher(path);
		if (m.matches()) return category(m.group(1), m.group(2), Integer.parseInt(m.group(3)));
		m = DETAIL.matcher(path);
		if (m.matches()) {
			int i = Integer.parseInt(m.group(1));
			return i < idioms.size() ? html("<div class=\"wrapper_left\">" + detail(idioms.get(i)) + "</div>") : null;
		}
		if (path.equals("/chengyu/results.php") && q.containsKey("k"))
			return search(q.get("k"), q.containsKey("p") ? Integer.parseInt(q.get("p")) : 1);
		if (path.equals("/chengyu/jielong.php") && q.containsKey("jielong"))
			return chain(q.get("jielong"), "2".equals(q.get("method")));
		return null;
	}

	private String category(String n, String t, int p) {
		if (!CATS.contains(n) || (t != null && Integer.parseInt(t) > tags.size())) return null;
		StringBuilder left = new StringBuilder("<a href=\"cat" + n + "-1.shtml\">全部</a>");
		List<String[]> found = new ArrayList<String[]>();
		List<String> shown = new ArrayList<String>();
		for (String[] f : idioms) {
			if (!Arrays.asList(f[5].split(",")).contains(n)) continue;
			if (!shown.contains(f[6])) {
				shown.add(f[6]);
				left.append("<a href=\"cat" + n + "-t" + (tags.indexOf(f[6]) + 1) + "-1.shtml\">" + esc(f[6]) + "</a>");
			}
			if (t == null || tags.indexOf(f[6]) + 1 == Integer.parseInt(t)) found.add(f);
		}
		String next = "/chengyu/cat" + n + (t != null ? "-t" + t : "") + "-" + (p + 1) + ".shtml";
		return html("<div class=\"wrapper_left\"><div class=\"tag_list\">" + left + "</div></div>"
				+ "<div class=\"wrapper_right\"><div class=\"list_items\">" + list(found, p) + "</div>"
				+ (found.size() > p * PAGE ? "<a class=\"p_next\" href=\"" + next + "\">下一页</a>" : "") + "</div>");
	}

	private String search(String k, int p) {
		List<String[]> found = new ArrayList<String[]>();
		boolean pos = k.matches("[1-4],.(,[1-4],.)*");
		for (String[] f : idioms) {
			if (pos ? at(f[0], k.split(",")) : f[0].contains(k) || f[1].contains(k))
				found.add(f);
		}
		String next = "/chengyu/results.php?k=" + URLEncoder.encode(k, StandardCharsets.UTF_8) + "&p=" + (p + 1);
		return html("<div class=\"wrapper_right\"><div class=\"list_border\">" + list(found, p) + "</div>"
				+ (found.size() > p * PAGE ? "<a class=\"p_next\" href=\"" + esc(next) + "\">下一页</a>" : "") + "</div>");
	}

	// 精确搜索 "2,山,4,水"：第 2 字是山且第 4 字是水
	private static boolean at(String idiom, String[] k) {
		for (int i = 0; i < k.length; i += 2) {
			if (!idiom.startsWith(k[i + 1], k[i].charAt(0) - '1')) return false;
		}
		return true;
	}

	// 第 p 页的成语列表
	private String list(List<String[]> found, int p) {
		StringBuilder sb = new StringBuilder();
		for (int i = (p - 1) * PAGE; i >= 0 && i < found.size() && i < p * PAGE; i++) {
			String[] f = found.get(i);
			sb.append("<div class=\"idiom_list\"><a class=\"idiom_list_title\" href=\"idiom_" + idioms.indexOf(f) + ".shtml\">")
					.append(esc(f[0])).append("</a><div class=\"idiom_list_pinyin\">").append(esc(f[1]))
					.append("</div><div class=\"idiom_list_explain\">").append(esc(f[2]))
					.append("</div><div class=\"idiom_list_tags\"><a>").append(esc(f[6]))
					.append("</a><a>更多</a></div></div>");
		}
		return sb.toString();
	}

	private String chain(String x, boolean back) {
		StringBuilder sb = new StringBuilder("<div class=\"wrapper_left\">");
		String[] start = null;
		for (String[] f : idioms) {
			if (x.isEmpty() ? !next(f, false).isEmpty() : f[0].equals(x)) {
				start = f;
				break;
			}
		}
		if (start == null) return null;
		if (!x.isEmpty()) {
			List<String[]> found = next(start, back);
			for (int i = 0; i < found.size(); i++)
				sb.append("<div class=\"jielong2_idioms_" + (i + 1) + "\">" + esc(found.get(i)[0]) + "</div>");
		}
		return html(sb.append(detail(start)).append("</div>").toString());
	}

	// 接龙: 以 f 的尾字开头 (back 时以 f 的首字结尾) 的前三个成语
	private List<String[]> next(String[] f, boolean back) {
		List<String[]> found = new ArrayList<String[]>();
		for (String[] o : idioms) {
			if (found.size() < 3 && (back ? o[0].endsWith(f[0].substring(0, 1)) : o[0].startsWith(f[0].substring(f[0].length() - 1))))
				found.add(o);
		}
		return found;
	}

	private static String detail(String[] f) {
		String[] titles = { "成语", "拼音", "解释", "出处", "例子" };
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < titles.length; i++)
			sb.append("<div class=\"idiom_explain_detail\"><span>" + titles[i] + "</span><div class=\"idiom_detail_content\">"
					+ esc(f[i]) + "</div></div>");
		return sb.toString();
	}

	private static String html(String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>成语</title></head><body>" + body + "</body></html>";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
