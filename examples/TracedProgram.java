// Stands in for a program woven with the Trace aspect: each traced method holds the calls that
// ajc weaves into it, and nothing else. Run with the JDK's single-file launcher (see README).

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import aspects.Trace;

/**
 * Each static part describes one method's execution join point and goes to the before advice when
 * that method starts; the static block sets all three once.
 */
public class TracedProgram {

	private static final JoinPoint.StaticPart ajc$tjp_0;
	private static final JoinPoint.StaticPart ajc$tjp_1;
	private static final JoinPoint.StaticPart ajc$tjp_2;

	static {
		Factory factory = new Factory("TracedProgram.java", TracedProgram.class);
		// makeMethodSig takes modifiers, name, declaring type, colon-separated parameter types and
		// names, exceptions and return type, and makeSJP's last argument is the recorded source
		// line.
		ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9", "main", "TracedProgram", "[Ljava.lang.String;", "args", "", "void"), 22);
		ajc$tjp_1 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9", "repeat", "TracedProgram", "int:java.lang.String", "times:word", "", "java.lang.String"), 39);
		ajc$tjp_2 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9", "separator", "TracedProgram", "", "", "", "java.lang.String"), 61);
	}

	public static void main(String[] args) {
		// The cflow counter is valid while Trace's own advice runs, so this guard stops calls made
		// from inside the advice from being traced again.
		if (!Trace.ajc$cflowCounter$0.isValid()) {
			Trace.aspectOf().ajc$before$aspects_Trace$1$b314f86e(ajc$tjp_0);
		}
		try {
			System.out.println(repeat(3, "echo"));
		} catch (Throwable ajc$thrown) {
			if (!Trace.ajc$cflowCounter$0.isValid()) {
				Trace.aspectOf().ajc$afterThrowing$aspects_Trace$3$b314f86e();
			}
			// Rethrowing after the afterThrowing advice keeps the failure visible to the caller,
			// and afterReturning below runs only when the body completed.
			throw ajc$thrown;
		}
		if (!Trace.ajc$cflowCounter$0.isValid()) {
			Trace.aspectOf().ajc$afterReturning$aspects_Trace$2$b314f86e();
		}
	}

	public static String repeat(int times, String word) {
		if (!Trace.ajc$cflowCounter$0.isValid()) {
			Trace.aspectOf().ajc$before$aspects_Trace$1$b314f86e(ajc$tjp_1);
		}
		StringBuilder result;
		try {
			result = new StringBuilder(word);
			// With times 3 the loop runs for n 1 and 2, giving "echo, echo, echo" and two traced
			// separator calls; times of 1 or less returns the word alone.
			for (int n = 1; n < times; n++) {
				result.append(separator()).append(word);
			}
		} catch (Throwable ajc$thrown) {
			if (!Trace.ajc$cflowCounter$0.isValid()) {
				Trace.aspectOf().ajc$afterThrowing$aspects_Trace$3$b314f86e();
			}
			throw ajc$thrown;
		}
		if (!Trace.ajc$cflowCounter$0.isValid()) {
			Trace.aspectOf().ajc$afterReturning$aspects_Trace$2$b314f86e();
		}
		// The value is returned only after afterReturning, so the advice runs before it leaves the
		// method.
		return result.toString();
	}

	public static String separator() {
		if (!Trace.ajc$cflowCounter$0.isValid()) {
			Trace.aspectOf().ajc$before$aspects_Trace$1$b314f86e(ajc$tjp_2);
		}
		String result;
		try {
			result = ", ";
		} catch (Throwable ajc$thrown) {
			if (!Trace.ajc$cflowCounter$0.isValid()) {
				Trace.aspectOf().ajc$afterThrowing$aspects_Trace$3$b314f86e();
			}
			throw ajc$thrown;
		}
		if (!Trace.ajc$cflowCounter$0.isValid()) {
			Trace.aspectOf().ajc$afterReturning$aspects_Trace$2$b314f86e();
		}
		return result;
	}
}
