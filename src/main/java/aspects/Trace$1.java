package aspects;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

// The formatter of the trace file's handler, set by the Trace constructor.
public class Trace$1 extends Formatter {

	public Trace$1(Trace trace) {
		super();
	}

	// The message already is the comma-separated entry: one entry a line, nothing else.
	@Override
	public String format(LogRecord record) {
		return record.getMessage() + System.lineSeparator();
	}
}
