package aspects;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

// The formatter of the trace file's handler, set by the Trace constructor.
public class TraceFormatter extends Formatter {

	public TraceFormatter(Trace trace) {
		super();
	}

	// The message already is the comma-separated entry: one entry a line, nothing else.
	@Override
	public String format(LogRecord record) {
		return record.getMessage() + System.lineSeparator();
	}
}
