/*
 * A singleton tracer logs one record each time a traced method is entered. The record gives the
 * declaring type, the method name, the parameter types and the current nesting depth. The depth
 * goes back down when the method returns or throws. The static initializer fetches the "Tracing"
 * logger and then builds the single instance, whose constructor attaches a file handler with a
 * formatter to that logger. Every advice body brackets its work with inc/dec on the shared
 * counter.
 */
package aspects;

import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.reflect.CodeSignature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.CFlowCounter;

public class Trace {

    /**
     * Counts the traced calls currently open; it is raised before logging, so an outermost call
     * logs 1 and a call nested one level deeper logs 2.
     */
    int depth;

    private static Logger logger;

	public static Trace ajc$perSingletonInstance;

	// counts how deep the current control flow is inside this aspect
	public static org.aspectj.runtime.internal.CFlowCounter ajc$cflowCounter$0;

	private static Throwable ajc$initFailureCause;
	static {
		// The counter must exist before the next line uses it, or class initialization fails with
		// a NullPointerException.
		ajc$preClinit();
		ajc$cflowCounter$0.inc();
		try {
			try {
				ajc$cflowCounter$0.inc();
				try {
					Trace.logger = Logger.getLogger("Tracing");
				} finally {
					ajc$cflowCounter$0.dec();
				}
				// The instance is created only after the logger field is set, because the
				// constructor reads Trace.logger to attach its handler.
				ajc$postClinit();
			} catch (Throwable ex) {
				// The failure is kept rather than rethrown, so aspectOf can report it as the
				// cause.
				ajc$initFailureCause = ex;
			}
		} finally {
			ajc$cflowCounter$0.dec();
		}
	}

	public void ajc$before$aspects_Trace$1$b314f86e(JoinPoint.StaticPart thisJoinPointStaticPart) {
		ajc$cflowCounter$0.inc();
		try {
	    	// Both casts use the same signature, so advised join points must be methods; any other
	    	// signature kind throws ClassCastException here.
	    	MethodSignature methodSignature = (MethodSignature)thisJoinPointStaticPart.getSignature();
	    	
	        CodeSignature codeSignature = (CodeSignature)thisJoinPointStaticPart.getSignature();

	        this.depth++;
	        
	    	StringBuffer logEntry = new StringBuffer(methodSignature.getDeclaringTypeName()+"  ,  ");
			logEntry.append(methodSignature.getMethod().getName()).append("  ,  ");
		
			
			StringBuffer logEntryParam = new StringBuffer("[");
			Class<?>[] params = codeSignature.getParameterTypes();
			for(int i = 0; i < params.length; i++) {
				// The separator is skipped after the last entry; for (int, String) this gives
				// "[int- class java.lang.String]", and a method with no parameters gives "[]".
				logEntryParam.append(params[i]).append((i == params.length-1) ? "" : "- ") ;
			}
			logEntryParam.append("]");
			logEntry.append(logEntryParam).append("  ,  ");
			logEntry.append(depth);
			
	        // The same named logger is returned as the static field holds, so the record reaches
	        // the file handler added in the constructor.
	        Logger logger = Logger.getLogger("Tracing");
	    	logger.log(Level.INFO, logEntry.toString());
		} finally {
			ajc$cflowCounter$0.dec();
		}
	}
    

    public void ajc$afterReturning$aspects_Trace$2$b314f86e() {
		ajc$cflowCounter$0.inc();
		try {
			// Pairs with the increment in the before advice so depth stays balanced after a normal
			// return.
			this.depth--;
		} finally {
			ajc$cflowCounter$0.dec();
		}
    }

    // Woven into a handler that rethrows, so a method that throws lowers the depth too.
    public void ajc$afterThrowing$aspects_Trace$3$b314f86e() {
		ajc$cflowCounter$0.inc();
		try {
			this.depth--;
		} finally {
			ajc$cflowCounter$0.dec();
		}
    }
	

	public static Trace aspectOf() {
		if (ajc$perSingletonInstance == null) {
			// Reached when static initialization failed; the stored exception is passed as the
			// cause.
			throw new org.aspectj.lang.NoAspectBoundException("aspects_Trace",
					ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		if (ajc$perSingletonInstance != null)
			return true;
		else
			return false;
	}


	private static void ajc$postClinit() {
		ajc$perSingletonInstance = new Trace();
	}
	
	private static void ajc$preClinit() {
		ajc$cflowCounter$0 = new CFlowCounter();
	}

	public Trace() {
		super();
        ajc$cflowCounter$0.inc();
        try {
            ajc$cflowCounter$0.inc();
            try {
                ajc$cflowCounter$0.inc();
                try {
                    this.depth = 0;
                } finally {
                    ajc$cflowCounter$0.dec();
                }
                try{
                    final boolean append = false; // overwrite the file instead of appending

                    ajc$cflowCounter$0.inc();
                    final FileHandler fh;
                    try {
                        // The path is relative to the working directory; if the file cannot be
                        // opened, the catch below prints the error and the logger gets no file
                        // handler.
                        fh = new FileHandler(
                                "../2D_DynamicAnalysisImportantClasses/TracesLogFiles/Test.csv", append);
                    } finally {
                        ajc$cflowCounter$0.dec();
                    }

                    ajc$cflowCounter$0.inc();
                    final Logger logger;
                    try {
                        logger = Trace.logger;
                    } finally {
                        ajc$cflowCounter$0.dec();
                    }
                    ajc$cflowCounter$0.inc();
                    try {
                        logger.addHandler(fh);
                    } finally {
                        ajc$cflowCounter$0.dec();
                    }
                    ajc$cflowCounter$0.inc();
                    final TraceFormatter formatter;
                    try {
                        // The formatter receives this instance and is attached to the handler in
                        // the next step.
                        formatter = new TraceFormatter(this);
                    } finally {
                        ajc$cflowCounter$0.dec();
                    }
                    ajc$cflowCounter$0.inc();
                    try {
                        fh.setFormatter(formatter);
                    } finally {
                        ajc$cflowCounter$0.dec();
                    }
                }
                catch(Exception e){
                    ajc$cflowCounter$0.inc();
                    e.printStackTrace();
                    ajc$cflowCounter$0.dec();
                }
            } finally {
                ajc$cflowCounter$0.dec();
            }
        } finally {
            ajc$cflowCounter$0.dec();
        }
	}
}
