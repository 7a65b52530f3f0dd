/*
 * Tests the Trace aspect by calling its advice methods directly, in the order woven code would,
 * with static parts built through the AspectJ Factory. The first test runs a balanced sequence of
 * before and after calls and compares Test.csv line by line. The second checks that woven code
 * finds one singleton aspect and that the cflow counter is valid only while Trace logs.
 */
package aspects;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

// Calls Trace as woven code does; the tracing test runs first, so the trace file holds its entries only.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TraceTest {

	/**
	 * Resolved against the working directory, so the tests expect to run from a folder beside
	 * 2D_DynamicAnalysisImportantClasses.
	 */
	static final Path DIR = Path.of("../2D_DynamicAnalysisImportantClasses/TracesLogFiles");
	static final Factory FACTORY = new Factory("TraceTest.java", TraceTest.class);
	/**
	 * Outer's parameter types int:java.lang.String appear in its entry as [int- class
	 * java.lang.String].
	 */
	static final JoinPoint.StaticPart OUTER = FACTORY.makeSJP(JoinPoint.METHOD_EXECUTION,
			FACTORY.makeMethodSig("8", "outer", "aspects.TraceTest", "int:java.lang.String", "n:s", "", "void"), 1);
	static final JoinPoint.StaticPart INNER = FACTORY.makeSJP(JoinPoint.METHOD_EXECUTION,
			FACTORY.makeMethodSig("8", "inner", "aspects.TraceTest", "", "", "", "void"), 2);

	static void outer(int n, String s) {}

	static void inner() {}

	@BeforeAll
	static void createTraceDirectory() throws Exception {
		// Trace's static initialiser opens the file, so the directory comes first.
		Files.createDirectories(DIR);
	}

	@Test
	@Order(1)
	void tracesNestedCallsWithTheirDepth() throws Exception {
		Trace trace = Trace.aspectOf();
		// Four before calls, each closed by afterReturning or afterThrowing; the file gets one
		// entry per before call and none for any after call.
		trace.ajc$before$aspects_Trace$1$b314f86e(OUTER);
		trace.ajc$before$aspects_Trace$1$b314f86e(INNER);
		trace.ajc$afterReturning$aspects_Trace$2$b314f86e();
		trace.ajc$before$aspects_Trace$1$b314f86e(INNER);
		trace.ajc$afterThrowing$aspects_Trace$3$b314f86e();
		trace.ajc$before$aspects_Trace$1$b314f86e(INNER);
		trace.ajc$afterReturning$aspects_Trace$2$b314f86e();
		trace.ajc$afterReturning$aspects_Trace$2$b314f86e();

		assertEquals(List.of(
				"aspects.TraceTest  ,  outer  ,  [int- class java.lang.String]  ,  1",
				"aspects.TraceTest  ,  inner  ,  []  ,  2",
				"aspects.TraceTest  ,  inner  ,  []  ,  2",
				"aspects.TraceTest  ,  inner  ,  []  ,  2"),
				Files.readAllLines(DIR.resolve("Test.csv")));
	}

	@Test
	@Order(2)
	void wovenCodeBindsToTheOneAspect() {
		assertTrue(Trace.hasAspect());
		assertSame(Trace.ajc$perSingletonInstance, Trace.aspectOf());
		assertFalse(Trace.ajc$cflowCounter$0.isValid());

		boolean[] validWhileLogging = new boolean[1];
		// The handler records whether the counter is valid when Trace publishes to the Tracing
		// logger; true shows it is raised around logging, and the later false shows it is lowered
		// again.
		Handler handler = new Handler() {
			public void publish(LogRecord record) { validWhileLogging[0] = Trace.ajc$cflowCounter$0.isValid(); }
			public void flush() {}
			public void close() {}
		};
		Logger logger = Logger.getLogger("Tracing");
		logger.addHandler(handler);
		try {
			Trace.aspectOf().ajc$before$aspects_Trace$1$b314f86e(INNER);
			Trace.aspectOf().ajc$afterReturning$aspects_Trace$2$b314f86e();
		} finally {
			// Removed in finally so the extra handler never outlives this test, even if an advice
			// call throws.
			logger.removeHandler(handler);
		}
		assertTrue(validWhileLogging[0]);
		assertFalse(Trace.ajc$cflowCounter$0.isValid());
	}
}
