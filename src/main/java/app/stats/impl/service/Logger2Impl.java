/*
 * Implements the Logger2 interface with an empty body and no members of its own.
 */
package app.stats.impl.service;

import com.razerdp.annotations.modules.ServiceImpl;

import app.stats.base.core.api.app.Logger2;

@ServiceImpl
public class Logger2Impl implements Logger2 {
}
