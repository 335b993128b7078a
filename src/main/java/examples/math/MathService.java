package examples.math;

/**
 * Simple math web-service, called by MathClient through the RPC handler.
 */
public class MathService {

	public int add(int arg1, int arg2) {
		// Plain int arithmetic: overflow wraps, e.g. MAX_VALUE + 1 gives MIN_VALUE.
		return arg1 + arg2;
	}

	public int subtract(int arg1, int arg2) {
		return arg1 - arg2;
	}
}
