package standin;

import java.util.Map;

/**
 * Part of the service stand-in: builds one XML answer, a root element holding result, message
 * and the fields and lists that the message's handler puts in, escaped.
 */
public class Answer {
	private final StringBuilder xml = new StringBuilder();

	private Answer(String result, String message) {
		put("result", result);
		put("message", message);
	}

	public static Answer ok() {
		return new Answer("100", "成功");
	}

	/** A success (result 100) that carries its own message. */
	public static Answer done(String message) {
		return new Answer("100", message);
	}

	public static Answer fail(String result, String message) {
		return new Answer(result, message);
	}

	/** A refusal with the service's ordinary error code 102. */
	public static Answer refuse(String message) {
		return new Answer("102", message);
	}

	/** The answer for a request that needs a logged-in user and has none. */
	public static Answer loginNeeded() {
		return new Answer("105", "请重新登录");
	}

	public Answer put(String tag, Object value) {
		xml.append('<').append(tag).append('>').append(escape(value == null ? "" : value.toString()))
				.append("</").append(tag).append('>');
		return this;
	}

	public Answer putAll(Map<String, ?> fields) {
		for (Map.Entry<String, ?> field : fields.entrySet()) {
			put(field.getKey(), field.getValue());
		}
		return this;
	}

	/** One list item: an element named tag holding the fields as child elements. */
	public Answer item(String tag, Map<String, ?> fields) {
		open(tag);
		putAll(fields);
		return close(tag);
	}

	public Answer open(String tag) {
		xml.append('<').append(tag).append('>');
		return this;
	}

	public Answer close(String tag) {
		xml.append("</").append(tag).append('>');
		return this;
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	@Override
	public String toString() {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><root>" + xml + "</root>";
	}
}
