/*
 * Lets code outside Spring injection fetch beans through a static method; the container sets the
 * shared context when it creates this component.
 */
package com.ys.common.utils;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 从运行中的 Spring 上下文取 Bean
 */
@Component
public class SpringContextUtil implements ApplicationContextAware {

	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	public static <T> T getBean(Class<T> clazz) {
		// Works only after the container has called setApplicationContext; before that, context is
		// still null.
		return context.getBean(clazz);
	}
}
