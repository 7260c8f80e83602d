/*
 * Configures the process-wide Velocity singleton to load templates such as vm/java/po.java.vm from
 * the classpath and read them as UTF-8; it must run before any template is fetched.
 */
package com.ys.gen.util;

import java.util.Properties;

import org.apache.velocity.app.Velocity;
import org.apache.velocity.runtime.RuntimeConstants;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;

/**
 * VelocityEngine 初始化：模板从 classpath 加载，UTF-8 编码
 */
public class VelocityInitializer {

	public static void initVelocity() {
		Properties p = new Properties();
		p.setProperty(RuntimeConstants.RESOURCE_LOADERS, "class");
		// "class" is the loader name declared on the line above; this key sets that loader's
		// implementation class.
		p.setProperty("resource.loader.class.class", ClasspathResourceLoader.class.getName());
		p.setProperty(RuntimeConstants.INPUT_ENCODING, "UTF-8");
		Velocity.init(p);
	}
}
