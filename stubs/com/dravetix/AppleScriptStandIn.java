// Stand-in for macOS's AppleScript engine and Google Chrome, which this machine lacks: it only
// prints the scripts it is given. It is compiled as test code and stays out of Dravetix.jar.
package com.dravetix;

import java.io.Reader;
import java.util.Collections;
import java.util.List;

import javax.script.AbstractScriptEngine;
import javax.script.Bindings;
import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineFactory;

/**
 * Stand-in for the AppleScript engine: both its factory and its engine. It prints each script
 * it gets and runs none.
 */
public class AppleScriptStandIn extends AbstractScriptEngine implements ScriptEngineFactory {

	public Object eval(String script, ScriptContext context) {
		System.out.println("AppleScript stand-in got a script:");
		System.out.println(script);
		return null;
	}

	public Object eval(Reader reader, ScriptContext context) {
		return null;
	}

	public Bindings createBindings() {
		return null;
	}

	public ScriptEngineFactory getFactory() {
		return this;
	}

	public List<String> getNames() {
		return Collections.singletonList("AppleScript");
	}

	public ScriptEngine getScriptEngine() {
		return this;
	}

	public String getEngineName() {
		return null;
	}

	public String getEngineVersion() {
		return null;
	}

	public List<String> getExtensions() {
		return null;
	}

	public List<String> getMimeTypes() {
		return null;
	}

	public String getLanguageName() {
		return null;
	}

	public String getLanguageVersion() {
		return null;
	}

	public Object getParameter(String key) {
		return null;
	}

	public String getMethodCallSyntax(String obj, String m, String... args) {
		return null;
	}

	public String getOutputStatement(String toDisplay) {
		return null;
	}

	public String getProgram(String... statements) {
		return null;
	}
}
