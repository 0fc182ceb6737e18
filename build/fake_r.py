# Developer's quick check only: an R class with every R.<type>.<name> that the code names.
import os, re
names = {}
for root in ('src/main/java', 'stubs/java'):
    for d, _, fs in os.walk(root):
        for f in fs:
            if f.endswith('.java'):
                for t, n in re.findall(r'\bR\.(\w+)\.(\w+)', open(os.path.join(d, f), encoding='utf-8', errors='replace').read()):
                    names.setdefault(t, set()).add(n)
print('package com.fenvonia.ao;\npublic final class R {')
i = 0x7f000001
for t in sorted(names):
    print(f'  public static final class {t} {{')
    for n in sorted(names[t]):
        if t == 'styleable':
            print(f'    public static final int[] {n} = {{}};')
        else:
            print(f'    public static final int {n} = {i};'); i += 1
    print('  }')
print('}')
