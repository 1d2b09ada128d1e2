/*
 * Contract for types that can give their value as a single char.
 */
package optimus.webframework.core.type;

public interface CharacterType {

	public char toChar();
	
}
