package com.dalranix.xgn_en;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** Runs AppLauncher outside surefire and ends the JVM (Robolectric's main thread is no daemon). */
public class LauncherMain {
	public static void main(String[] args) {
		if (args.length > 0) {
			System.setProperty("shot.path", args[0]);
		}
		Result result = JUnitCore.runClasses(AppLauncher.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
