/*
 * Answers whether a Guice binding is scoped to the block scope, for BlockInjector.isBlockScoped.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Scope;
import com.google.inject.spi.DefaultBindingScopingVisitor;

import java.lang.annotation.Annotation;

final class BlockScopeVisitor extends DefaultBindingScopingVisitor<Boolean> {

    /**
     * One stateless instance is shared.
     */
    final static BlockScopeVisitor instance = new BlockScopeVisitor();

    protected Boolean notBlockScoped() {
        return false;
    }

    public Boolean isBlockScopeInstance(Scope scope) {
        // Compares the exact class rather than using instanceof.
        return scope.getClass().equals(BlockScope.class);
    }

    public Boolean isBlockScopeAnnotation(Class<? extends Annotation> scopeAnnotation) {
        return scopeAnnotation.equals(BlockScoped.class);
    }

    @Override
    public Boolean visitScopeAnnotation(Class<? extends Annotation> scopeAnnotation) {
        return isBlockScopeAnnotation(scopeAnnotation);
    }

    @Override
    public Boolean visitScope(Scope scope) {
        return isBlockScopeInstance(scope);
    }

    @Override
    protected Boolean visitOther() {
        // Unscoped and eager-singleton bindings, which the default visitor routes here, are
        // reported as not block scoped.
        return notBlockScoped();
    }
}
