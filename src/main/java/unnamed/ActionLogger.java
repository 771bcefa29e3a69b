/*
 * Builds single-line debug entries for one named action, optionally tagged with a user, and sends
 * them to the given commons-logging Log. The three public methods share one format and differ only
 * in the phase marker they pass: start, end or none.
 */
package unnamed;

import org.apache.commons.logging.Log;

public class ActionLogger {
	private Log log;
	private String action;
	private String user;

	private static final int PHASE_NONE = 0;
	private static final int PHASE_START = 1;

	private static final int PHASE_END = 2;

	public ActionLogger(Log log, String action) {
		this.log = log;
		this.action = action;
	}

	public ActionLogger(Log log, String action, String user) {
		this.log = log;
		this.action = action;
		this.user = user;
	}

	public void logStart(String... params) {
		log.debug(format(action, PHASE_START) + " " + join(params) + " " + threadInfo());
	}

	public void logEnd(String... params) {
		log.debug(format(action, PHASE_END) + " " + join(params) + " " + threadInfo());
	}

	public void log (String... params) {
		log.debug(format(action, PHASE_NONE) + " " + join(params) + " " + threadInfo());
	}

	/**
	 * Example: action "save", user "admin", logStart("a", "b") gives "[Action: 'save' - start]
	 * [User: admin] a b  [Thread: 12]". join leaves a trailing space, so two spaces come before
	 * the thread tag, and a null params array adds nothing.
	 */
	private String format(String action, int phase) {
		String s  = "[Action: '" + action + "'";
		if (phase == PHASE_START) {
			s += " - start";
		} else if (phase == PHASE_END) {
			s += " - end";
		}
		s += "]";
		if (user != null)
			s+= " [User: " + user + "]";
		return s;
	}

	private String join(String... strings) {
		StringBuilder sb = new StringBuilder();
		if (strings != null) {
			for(String s : strings) {
				sb.append(s).append(" ");
			}
		}
		return sb.toString();
	}

	private String threadInfo() {
		Thread t = Thread.currentThread();
		return "[Thread: " + t.getId() + "]";
	}

}
